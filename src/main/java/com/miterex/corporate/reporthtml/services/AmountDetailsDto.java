/*
 * Holds one amount row of six strings, from serial number to cumulative unpaid; Lombok's all-args
 * constructor takes them in field declaration order.
 */
package com.miterex.corporate.reporthtml.services;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AmountDetailsDto {
    private String sl_no;
    private String product_name;
    private String limit;
    private String outstanding;
    private String expiry;
    private String cummulative_unpaid;
}
