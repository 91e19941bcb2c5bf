/*
 * Holds one applicant's SWOT texts. With callSuper set to false, equality and hash use only these
 * fields and ignore those inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.swotAnalysis;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class SwotAnalysis extends BaseInfo {
    private Long id;
    private String strengthDetails;
    private String weaknessDetails;
    private String opportunityDetails;
    private String threatDetails;
    /**
     * This is a primitive, so it reads 0 when the JSON leaves it out.
     */
    private int applicantNumber;
    private String genLoanId;
}
