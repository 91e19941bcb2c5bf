/*
 * Carries one corporate branch-position record: deposit, advance, profit/loss and
 * classified-advance figures, all held as strings, plus the related GeneralInfo. Audit fields come
 * from BaseInfo, and Lombok adds the accessors and an empty constructor.
 */
package com.miterex.corporate.branchPositionCorporate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class BranchPositionCorporate extends BaseInfo {
	
	private Long id;
	private String date;
	private String totalDeposit;
	private String totalAdvance;
	private String profitLossAsOnDate;
	private String profitLossLastYear;
	private String classifiedAdvance;
	
	private GeneralInfo generalInfo;

	/**
	 * The parameter names let a deserializer such as Jackson build the object through this
	 * constructor by matching JSON properties to the arguments in this order.
	 */
	@ConstructorProperties({"id", "date", "totalDeposit", "totalAdvance", "profitLossAsOnDate", "profitLossLastYear",
			"classifiedAdvance", "generalInfo"})
	public BranchPositionCorporate(Long id, String date, String totalDeposit, String totalAdvance,
			String profitLossAsOnDate, String profitLossLastYear, String classifiedAdvance, GeneralInfo generalInfo) {
		this.id = id;
		this.date = date;
		this.totalDeposit = totalDeposit;
		this.totalAdvance = totalAdvance;
		this.profitLossAsOnDate = profitLossAsOnDate;
		this.profitLossLastYear = profitLossLastYear;
		this.classifiedAdvance = classifiedAdvance;
		this.generalInfo = generalInfo;
	}
}
