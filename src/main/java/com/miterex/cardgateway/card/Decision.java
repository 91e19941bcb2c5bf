/*
 * Plain code and name pair with Lombok-generated accessors, equality and toString.
 */
package com.miterex.cardgateway.card;

import lombok.Data;

@Data
public class Decision {
    private String code;
    private String name;
}
