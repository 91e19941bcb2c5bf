/*
 * Groups a list of income statements with the company's general information and inherits shared
 * fields from BaseInfo. Equality and hashing ignore those inherited fields.
 */
package com.miterex.corporate.financialstatement.income;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@Getter
@Setter
public class IncomeMaster extends BaseInfo {
	private Long id;
	private List<IncomeStatement2> incomeStatement2s;
	private GeneralInfo generalInfo;
}
