/*
 * Customer id and name pair, both strings, with Lombok accessors.
 */
package com.miterex.corporate.corporateinfo;

import lombok.Data;

@Data
public class CustomerID {
    private String customerID;
    private String customerName;
}
