/*
 * Customer search criteria posted by the browser and forwarded as JSON to the card service; @Data
 * supplies the accessors.
 */
package com.miterex.cardgateway.search;

import lombok.Data;

@Data
public class CustomerSrcInfoDTO {
    private Long customerId;
    private String customerName;
    private String customerType;
    private String customerMobNo;
    private String customerNIdNo;
    private String customerTinNo;

}
