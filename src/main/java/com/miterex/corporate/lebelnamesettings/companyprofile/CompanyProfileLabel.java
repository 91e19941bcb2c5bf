/*
 * Holds the company profile label texts that are exchanged as JSON with the browser and the
 * corporate service; Lombok generates the accessors.
 */
package com.miterex.corporate.lebelnamesettings.companyprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * Unlike ConstitutionLebel, unknown properties are not ignored here, so the mapper's own setting
 * decides whether they fail.
 */
@JsonIgnoreProperties(ignoreUnknown = false)
@Data
public class CompanyProfileLabel {
    private Integer comprofile_id;
    private String company_firm;
    private String authorized_capital;
    private String paidup_capital;
    private String yearstablishment;

}
