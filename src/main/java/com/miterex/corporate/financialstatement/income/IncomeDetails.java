/*
 * Plain data holder for one yearly income value: its year, audit status and value, all kept as
 * strings.
 */
package com.miterex.corporate.financialstatement.income;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@Getter
@Setter
public class IncomeDetails {
	private Integer id;
	private String year;
	private String auditedStatus;
	private String detailValue;
}
