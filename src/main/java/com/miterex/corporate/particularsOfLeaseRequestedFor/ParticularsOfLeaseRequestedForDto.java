/*
 * Describes one requested lease item, keeping its descriptive fields and value as strings and
 * linking it to GeneralInfo; it does not extend BaseInfo, so it carries no audit fields.
 */
package com.miterex.corporate.particularsOfLeaseRequestedFor;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticularsOfLeaseRequestedForDto {
    private Long id;
    private String nameOfTheItem;
    private String modelNo;
    private String supplierAndMadeIn;
    private String leaseUsage;
    private String valueInTk;
    private GeneralInfo generalInfo;
}
