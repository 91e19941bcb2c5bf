/*
 * Holds one guarantor record with its child entries, sent inside a wrapper as JSON; the audit
 * setters the controller calls come from BaseInfo.
 */
package com.miterex.retail.customerinforetail.guarantorInfoConsumer;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GuarantorInfoConsumer extends BaseInfo {

    /**
     * A null value marks a new record for the controller.
     */
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<GuarantorInfoConsumerChild> childList;
    private LoanGeneralInfoDTO loanGeneralInfo;
}
