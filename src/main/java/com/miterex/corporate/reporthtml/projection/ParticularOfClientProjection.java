/*
 * Client contact fields as Strings, customer_NAME through fax, without the sl_no and office that
 * Part_A_1_ParticularOfClientDto adds.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ParticularOfClientProjection {
    private String customer_NAME;
    private String address;
    private String tin;
    private String email;
    private String phone;
    private String web;
    private String fax;
}
