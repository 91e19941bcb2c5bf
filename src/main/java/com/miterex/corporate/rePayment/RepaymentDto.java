/*
 * Repayment payload sent to and read from the corporate service; Lombok @Data generates its
 * accessors.
 */
package com.miterex.corporate.rePayment;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import javax.persistence.Lob;

import lombok.Data;

@Data
public class RepaymentDto extends BaseInfo {
	private String id;
	@Lob
	private String rePaymentText;
	private GeneralInfo generalInfo;
}
