/*
 * Wraps a list of CIB rows, and the list stays null until it is set.
 */
package com.miterex.corporate.cibUpdated;

import java.util.List;

import lombok.Data;

@Data
public class CIBWrapper {
    private List<CIB> rows;
}
