/*
 * Wraps a list of RemarksLastInspection rows, and the list stays null until it is set.
 */
package com.miterex.corporate.remarklastinspection;

import java.util.List;

import lombok.Data;

@Data
public class RemarksOfLastWrapper {
    private List<RemarksLastInspection> rows;
}
