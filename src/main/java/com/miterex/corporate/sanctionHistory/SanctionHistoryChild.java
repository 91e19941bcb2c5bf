/*
 * One sanction entry under a SanctionHistory, holding proposal and facility details, approved
 * amount, reference, approval and expiry dates, and security values.
 */
package com.miterex.corporate.sanctionHistory;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SanctionHistoryChild extends BaseInfo{

    private Long id;

    private String proposalType;

    private String facilityType;

    /**
     * Amounts, values and dates are kept as plain strings, so nothing in this layer parses or
     * checks their format.
     */
    private String approvedAmount;

    private String refNo;

    private String dateOfApproval;

    private String securityValueMv;

    private String securityValueFsv;

    private String assessmentDate;

    private String expiryDate;

    private GeneralInfo generalInfo;

}
