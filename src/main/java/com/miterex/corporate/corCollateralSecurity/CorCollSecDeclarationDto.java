/*
 * Titled declaration text tied to a corporate id string, with a nullable Long id.
 */
package com.miterex.corporate.corCollateralSecurity;

import lombok.Data;

@Data
public class CorCollSecDeclarationDto {
    private Long id;
    private String title;
    private String declarationDetails;
    private String corporateId;
}
