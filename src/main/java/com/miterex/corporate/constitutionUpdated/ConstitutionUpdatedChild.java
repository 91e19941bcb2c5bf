/*
 * Describes one person in a constitution update: name, designation, FI names, shareholding,
 * directorship and fetch type.
 */
package com.miterex.corporate.constitutionUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ConstitutionUpdatedChild {
    private Long id;
    private String proprietorName;
    private String designation;
    private List<String> fiNames;
    /**
     * Primitive double, so a missing JSON value leaves it at 0.0 rather than null.
     */
    private double percentageOfShare;
    private String numberOfShare;
    private String directorOfCompany;
    private String fetchType;
    private GeneralInfo generalInfo;
}
