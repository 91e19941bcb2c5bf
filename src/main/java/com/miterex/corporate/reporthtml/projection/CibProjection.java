/*
 * Carries one customer account row whose amount and classification fields are all Strings; Lombok
 * @Data generates getters such as getOs_TOTAL, setters and equality.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class CibProjection {
	private String customer_NAME;
	private String account_TITLE;
	private String remarks;
	private String os_NON_FUNDED;
	private String os_FUNDED;
	private String os_TOTAL;
	private String over_DUE_FUNDED;
	private String over_DUE_TOTAL;
	private String over_DUE_NON_FUNDED;
	private String classification;
}
