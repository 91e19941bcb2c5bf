/*
 * Carries the constitution label texts as JSON between browser, controller and corporate service;
 * unknown incoming properties are ignored.
 */
package com.miterex.corporate.lebelnamesettings.constitution;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ConstitutionLebel {
    private Integer constitution_id;
    private String partner;
    private String designation;
    private String share;
    private String di_banking_company;
}
