/*
 * Carries one loan type between the form, this web layer and the retail API, with its audit fields
 * inherited from BaseInfo. Lombok builds accessors, and equals and hashCode ignore BaseInfo
 * fields. Unknown JSON properties are skipped when reading.
 */
package com.miterex.retail.lookup.loantype;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = false)
public class LoanTypeDto extends BaseInfo {

    private Long loanTypeId;

    private String typeName;

    private String code;

    private Double minInterestRate;

    private Double maxInterestRate;

    private String minTenor;

    private String maxTenor;

    private String description;

    /**
     * As a primitive, disable becomes false whenever the form or the JSON leaves it out.
     */
    private boolean disable;

    private String hiddenCodeForCondition;

    private Double minAge;

    private Double maxAge;

    private Double minLoanAmount;

    private Double maxLoanAmount;

    private String approver;
    
    private String recommender;
}
