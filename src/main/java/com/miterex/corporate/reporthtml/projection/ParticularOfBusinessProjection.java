/*
 * Bean of string fields; Lombok's @Data names each accessor after its field as written, for
 * example getCustomer_NAME.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ParticularOfBusinessProjection {
    private String company_SIZE;
    private String customer_NAME;
    private String remarks;
    private String land;
    private String other_ASSETS;
    private String number_OF_EMP;
    private String building;
    private String total_ASSETS;
    private String nature_OF_BUSINESS;


}
