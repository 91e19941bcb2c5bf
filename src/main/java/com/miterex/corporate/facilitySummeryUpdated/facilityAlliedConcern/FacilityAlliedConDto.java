/*
 * Id, a cid string and a customer name and id for one related entry.
 */
package com.miterex.corporate.facilitySummeryUpdated.facilityAlliedConcern;

import lombok.Data;

@Data
public class FacilityAlliedConDto {
    private Long id;
    private String cid;
    private String customerName;
    private String customerID;
}
