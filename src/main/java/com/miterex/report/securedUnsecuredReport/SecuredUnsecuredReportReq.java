/*
 * Carries the filter criteria posted by the client, which are forwarded as JSON to the card
 * service. Lombok generates the accessors and both constructors.
 */
package com.miterex.report.securedUnsecuredReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecuredUnsecuredReportReq {
    private String securityType;
    private String monthYear;
    private Integer totalCards;
    private Integer branchId;
    private String code;
}
