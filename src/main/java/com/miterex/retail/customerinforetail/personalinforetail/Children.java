/*
 * Lombok @Data holder for one child's id, name and age, with age stored as text.
 */
package com.miterex.retail.customerinforetail.personalinforetail;

import lombok.Data;

@Data
public class Children {
    private Long Id;
    private String childrenName;
    private String childrenAge;
}
