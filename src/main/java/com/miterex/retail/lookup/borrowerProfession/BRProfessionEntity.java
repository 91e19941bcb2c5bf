/*
 * Plain Long id and name with Lombok accessors, not a JPA entity.
 */
package com.miterex.retail.lookup.borrowerProfession;

import lombok.Data;

@Data
public class BRProfessionEntity {
    private Long id;
    private String name;
}
