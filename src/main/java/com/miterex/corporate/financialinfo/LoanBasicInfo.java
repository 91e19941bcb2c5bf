/*
 * Carries the loan basic info form between controller and corporate service, both as posted JSON
 * and as reply. Lombok `@Data` supplies accessors, and equality ignores `BaseInfo` fields.
 */
package com.miterex.corporate.financialinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.accounttypes.AccountType;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/*
Loan basic info:
Proposal for
Account No
Account Type
Proposal Type/Stage (FK)
*/

@Data()
@EqualsAndHashCode(callSuper =false)

public class LoanBasicInfo extends BaseInfo{
    /**
     * Left unset when sent from the save form.
     */
    private Integer loanbasicinfoid;
    private GeneralInfo generalInfo;
    private String proposalFor;
    private String accountNo;
    private String basicInfoCode;
    private AccountType accountType;
    private ProposalTypeDto proposalType;
}
