/*
 * Lombok-backed record for one term-loan liability, with amounts, dates and counts all held as
 * strings; it is the element type the service sends to, and reads back from, the remote endpoints.
 */
package com.miterex.corporate.termloanliabilities;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TermLoanLiabilities extends BaseInfo {
	private Integer termloan_id;
	private String ac_no;
	private String lmits;
	private String disburse_amount;
	private String first_disburse_date;
	private String outstanding;
	private String expiry;
	private String installment_size;
	private String payment_frequency;
	private String no_of_installment_paid;
	private String no_of_installment_due;
	private String overdue_installment_no;
	private String overdueInstallmentAmount;
	private String termloanRemarks;
	private String fetch_type;

	private GeneralInfo generalInfo;
}
