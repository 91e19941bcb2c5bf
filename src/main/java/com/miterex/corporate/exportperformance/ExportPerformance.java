/*
 * Holds one row of export performance figures for a corporate record: bank, year, and counts with
 * USD and Taka amounts for negotiated documents and for realized and unrealized proceeds, all kept
 * as strings.
 */
package com.miterex.corporate.exportperformance;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equality ignores the fields inherited from BaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ExportPerformance extends BaseInfo {

    private Long exportPerformanceID;
    private String bank;
    private String year;
    private String documentNegotiatedNo;
    private String documentNegotiatedUSD;
    private String documentNegotiatedTaka;
    private String proceedsRealizedNo;
    private String proceedsRealizedUSD;
    private String proceedsRealizedTaka;
    private String proceedsUnrealizedNo;
    private String proceedsUnrealizedUSD;
    private String proceedsUnrealizedTaka;
    private String remarks;
    /**
     * Links the row to its corporate entry; the save path here fills only the corporate id.
     */
    private GeneralInfo generalInfo;

}
