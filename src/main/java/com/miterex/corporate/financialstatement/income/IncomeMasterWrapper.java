/*
 * Holds a list of income masters. The list starts empty rather than null, so callers can add
 * entries without a null check.
 */
package com.miterex.corporate.financialstatement.income;

import java.util.ArrayList;
import java.util.List;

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
public class IncomeMasterWrapper {
	private List<IncomeMaster> income_masters = new ArrayList<>();

}
