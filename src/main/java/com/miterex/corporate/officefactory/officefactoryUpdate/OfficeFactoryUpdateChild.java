/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.officefactory.officefactoryUpdate;

import lombok.Data;

@Data
public class OfficeFactoryUpdateChild {
    private Long id;
}
