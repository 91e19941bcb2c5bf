/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.existingsecurity.existingSecurityUpdated;

import lombok.Data;

@Data
public class ExistingSecurityUpdatedChild {
    private Long id;
}
