/*
 * Flat record of client particulars where every field, tin and phone included, is a String with
 * Lombok accessors.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

@Data
public class Part_A_1_ParticularOfClientDto {
    private String sl_no;
    private String customer_name;
    private String address;
    private String office;
    private String tin;
    private String email;
    private String phone;
    private String web;
    private String fax;
}
