/*
 * Request body holder that carries the successor list for the save endpoint.
 */
package com.miterex.corporate.managementsuccssor;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ManagementWrapper {
    private List<ManagementSuccssor> managementSuccssors = new ArrayList<>();
}
