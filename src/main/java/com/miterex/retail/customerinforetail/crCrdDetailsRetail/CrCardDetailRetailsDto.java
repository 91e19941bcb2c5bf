/*
 * Carries one credit card detail record as JSON between the controller and the retail service.
 * Lombok generates the accessors, equality ignores the inherited BaseInfo fields, and unknown JSON
 * properties are skipped when reading.
 */
package com.miterex.retail.customerinforetail.crCrdDetailsRetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrCardDetailRetailsDto extends BaseInfo {
    private Integer crdCardDetId;
    private Integer customerId;
    private Integer loanId;
    private String accountName;
    private String accountNo;
    private String accountType;
    private String currencyType;
    private String monthlyPayment;
    private String branchName;
}
