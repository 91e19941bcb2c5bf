/*
 * Each value equals its own constant name, and since a design parameter is matched by exact name,
 * a one-character difference leaves that parameter unset. Being compile-time constants, the values
 * are inlined into the classes that use them, so changing one needs those classes recompiled. The
 * twenty-nine names fall into a PARAM_0 group and a PARAM_1 group.
 */
package com.miterex.util;

// names of the parameters of the report design sebl_A4.jrxml
public class JasperParamNameUtil {
	/**
	 * Six PARAM_0 names follow; PARAM_0_MEMO and PARAM_0_MEMORANDUM are distinct names despite
	 * sharing a stem.
	 */
	public static final String PARAM_0_MEMO = "PARAM_0_MEMO";
	public static final String PARAM_0_PROPOSAL_RECEIVED_ON = "PARAM_0_PROPOSAL_RECEIVED_ON";
	public static final String PARAM_0_QUERY_SENT_ON = "PARAM_0_QUERY_SENT_ON";
	public static final String PARAM_0_RATING_STATUS = "PARAM_0_RATING_STATUS";
	public static final String PARAM_0_MEMORANDUM = "PARAM_0_MEMORANDUM";
	public static final String PARAM_0_TYPE = "PARAM_0_TYPE";
	/**
	 * Twenty-three PARAM_1 names start here: five single names, then nine pairs.
	 */
	public static final String PARAM_1_BRANCH_NAME = "PARAM_1_BRANCH_NAME";
	public static final String PARAM_1_FIG_IN_LAC = "PARAM_1_FIG_IN_LAC";
	public static final String PARAM_1_BRANCH_OPEN_DATE = "PARAM_1_BRANCH_OPEN_DATE";
	public static final String PARAM_1_BRANCH_POSITION_ON_DATE1 = "PARAM_1_BRANCH_POSITION_ON_DATE1";
	public static final String PARAM_1_BRANCH_POSITION_ON_DATE2 = "PARAM_1_BRANCH_POSITION_ON_DATE2";
	/**
	 * Every D1 constant from here on has a matching D2 constant, mirroring the DATE1 and DATE2
	 * pair above.
	 */
	public static final String PARAM_1_DEPOSIT_AMOUNT_D1 = "PARAM_1_DEPOSIT_AMOUNT_D1";
	public static final String PARAM_1_DEPOSIT_AMOUNT_D2 = "PARAM_1_DEPOSIT_AMOUNT_D2";
	public static final String PARAM_1_LOAN_ADVANCE_D1 = "PARAM_1_LOAN_ADVANCE_D1";
	public static final String PARAM_1_LOAN_ADVANCE_D2 = "PARAM_1_LOAN_ADVANCE_D2";
	public static final String PARAM_1_LOAN_DEPOSIT_RATIO_D1 = "PARAM_1_LOAN_DEPOSIT_RATIO_D1";
	public static final String PARAM_1_LOAN_DEPOSIT_RATIO_D2 = "PARAM_1_LOAN_DEPOSIT_RATIO_D2";
	public static final String PARAM_1_TOTAL_INVESTMENT_CLIENT_D1 = "PARAM_1_TOTAL_INVESTMENT_CLIENT_D1";
	public static final String PARAM_1_TOTAL_INVESTMENT_CLIENT_D2 = "PARAM_1_TOTAL_INVESTMENT_CLIENT_D2";
	public static final String PARAM_1_TOTAL_DEPOSIT_CLIENT_D1 = "PARAM_1_TOTAL_DEPOSIT_CLIENT_D1";
	public static final String PARAM_1_TOTAL_DEPOSIT_CLIENT_D2 = "PARAM_1_TOTAL_DEPOSIT_CLIENT_D2";
	public static final String PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D1 = "PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D1";
	public static final String PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D2 = "PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D2";
	public static final String PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D1 = "PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D1";
	public static final String PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D2 = "PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D2";
	public static final String PARAM_1_TOTAL_CL_D1 = "PARAM_1_TOTAL_CL_D1";
	public static final String PARAM_1_TOTAL_CL_D2 = "PARAM_1_TOTAL_CL_D2";
	public static final String PARAM_1_CL_PCT_D1 = "PARAM_1_CL_PCT_D1";
	public static final String PARAM_1_CL_PCT_D2 = "PARAM_1_CL_PCT_D2";
}
