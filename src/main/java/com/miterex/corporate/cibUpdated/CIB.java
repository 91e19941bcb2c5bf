/*
 * Holds one account line of a CIB report (outstanding and overdue amounts, each split into funded,
 * non-funded and total) plus classification, remarks and its corporate record, with
 * Lombok-generated accessors.
 */
package com.miterex.corporate.cibUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class CIB extends BaseInfo {

    private Integer id;
    private String accountTitle;
    private double osFunded;
    private double osNonFunded;
    private double osTotal;
    private double overDueFunded;
    private double overDueNonFunded;
    private double overDueTotal;
    private String classification;
    private String remarks;
    private GeneralInfo generalInfo;
}
