/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.addressTheApplicant;

import lombok.Data;

@Data
public class AddressTheApplicantChild {
    private Long id;
}
