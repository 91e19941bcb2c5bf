/*
 * Bean of four string fields; Lombok's @Data generates its accessors and equality methods.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class PersonalNetWortProjection {
    private String amount;
    private String pname;
    private String sub_TOTAL_AMT;
    private String assetsLiabilty;

}
