/*
 * Wraps the list posted to save; the list starts empty, not null.
 */
package com.miterex.corporate.regulatory;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class RegulatoryWarpper {

    private List<RegulatoryEntityUpdated> regulatoryEntities = new ArrayList<>();
}
