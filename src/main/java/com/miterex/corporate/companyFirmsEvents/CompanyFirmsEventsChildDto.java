/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.companyFirmsEvents;

import lombok.Data;

@Data
public class CompanyFirmsEventsChildDto {
    private Long id;
}
