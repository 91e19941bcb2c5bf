/*
 * Address text with industry and ownership type strings and a Long id.
 */
package com.miterex.corporate.particularofclient;

import lombok.Data;

@Data
public class Address {
    private Long id;
    private String industry_type;
    private String address;
    private String ownership_type;
}
