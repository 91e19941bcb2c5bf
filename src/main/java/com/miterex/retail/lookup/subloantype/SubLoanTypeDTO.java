/*
 * Carries a sub-loan type between the web forms and the retail API as JSON. Unknown JSON fields
 * are ignored, and Lombok generates its accessors, equals and hashCode.
 */
package com.miterex.retail.lookup.subloantype;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SubLoanTypeDTO extends BaseInfo {
    private Integer subLoanTypeId;
    private String subTypeName;
    private String description;
    private boolean status;
    private LoanTypeDto loanTypeEntity;
}
