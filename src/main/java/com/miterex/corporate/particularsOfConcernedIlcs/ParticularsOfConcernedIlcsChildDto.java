/*
 * One ILC row inside ParticularsOfConcernedIlcsDto, holding amount, parties and branch as strings,
 * with a link to general info.
 */
package com.miterex.corporate.particularsOfConcernedIlcs;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticularsOfConcernedIlcsChildDto extends BaseInfo {
    private Long id;
    private String ilcNoDate;
    private String lcAmount;
    private String beneficiary;
    private String applicant;
    private String issuingBankBranch;
    private GeneralInfo generalInfo;
}
