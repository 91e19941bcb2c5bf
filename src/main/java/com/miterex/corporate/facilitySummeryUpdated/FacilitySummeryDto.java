/*
 * Holds one account's facility summary as a Lombok data object on top of BaseInfo. It groups
 * funded and non-funded facility rows, facility groups and allied-concern summaries.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class FacilitySummeryDto extends BaseInfo {
    private String accountTitle;
    private List<FacilitySummeryFunded> facilitySummeryFunded;
    private List<FacilitySummeryNonFunded> facilitySummaryNonFunded;
    private List<FacilityGroups> facilityGroups;
    private GeneralInfo generalInfo;
    /**
     * As a primitive int, this id reads as 0 when it was never set, not null.
     */
    private int generalInfoId;
    private String accountName;
    private String accountNumber;
    private List<AlliedConcernFacilitySummaryDto> alliedConcerns;
}
