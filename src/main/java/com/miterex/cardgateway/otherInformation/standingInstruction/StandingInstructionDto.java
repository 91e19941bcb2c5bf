/*
 * Carries one standing instruction for a customer between the browser and the card service:
 * payment and account details as text, branch and account naming, and audit fields inherited from
 * BaseInfo. Unknown JSON properties are ignored when reading the service reply.
 */
package com.miterex.cardgateway.otherInformation.standingInstruction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class StandingInstructionDto extends BaseInfo {
    /**
     * Null for a new record; the controller's save uses this to decide whether to set created or
     * modified audit fields.
     */
    private Long standingInstructionId;
    private Long customerId;
    private String monthlyPayment;
    private String accForBdt;
    private String accForUSD;
    private String standInsBranchName;
    private String accountName;
    private String accountType;
}
