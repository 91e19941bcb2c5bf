/*
 * Holds one LC record's fields, with Lombok generating accessors and both constructors. Amounts
 * and dates are kept as strings and passed through unparsed. It extends BaseInfo, whose created
 * and modified setters the controller fills before forwarding records.
 */
package com.miterex.corporate.partiMasterLC;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class PartiMasterLC extends BaseInfo {
	/**
	 * A null id marks the record as new. The controller's save then stamps the created fields, and
	 * otherwise stamps the modified fields.
	 */
	private Long id;
    private String entryDate;
    private String lcNo;
    private String issueDate;
    private String amountFC;
    private String modifiedAmountFC;
    private String shipmentDate;
    private String expiryDate;
    private String exportBillNo;
    private String exportBillDate;
    private String exportBillAmountFC;
    private String exportBillAmountTk;
    private String fbpNo;
    private String fbpDate;
    private String fbpAmountFC;
    private String fbpAmountTk;
    private String fbpOutsBalanceTk;
    private String procRealAmountFC;
    private String procRealAmountTk;
    private String procRealDate;
    private String advanceTTNo;
    private String advanceTTDate;
    private String advanceTTAmountFC;
    private String fbparAmountFC;
    private String fbparAmountTk;
    private String shippersAmountFC;
    private String shippersAmountTk;
    private String remarks;
    private String fetchType;
    private String corporateId;
}
