/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.officeFactoryUpdated;

import lombok.Data;

@Data
public class OfficeFactoryUpdatedChild {
    private Long id;
}
