/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.operatingResults;

import lombok.Data;

@Data
public class OperatingResultsChildDto {
    private Long id;
}
