/*
 * Titled note text tied to a corporate id string.
 */
package com.miterex.corporate.corCollateralSecurity;

import lombok.Data;

@Data
public class CorCollSecNoteDto {
    private Long id;
    private String title;
    private String noteDetails;
    private String corporateId;
}
