/*
 * Formats a numeric value as text with grouping and exactly two decimals, e.g. 1234567.891 gives
 * 1,234,567.89 in an English locale.
 */
package com.miterex.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatterUtil {
	public static String formatNumber(Object value) {
		if (value == null) {
			return "";
		}
		return new DecimalFormat("#,##0.00").format(new BigDecimal(value.toString()));
	}
}
