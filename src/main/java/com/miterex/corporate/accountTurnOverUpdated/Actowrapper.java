/*
 * Request body for the turnover save endpoint. The list starts empty, so a body that omits it
 * never yields null.
 */
package com.miterex.corporate.accountTurnOverUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class Actowrapper {
	private List<AccountTurnOverUpdated> accountTurnOverUpdateds = new ArrayList<AccountTurnOverUpdated>();

}
