/*
 * Carries one bank-relationship label record as JSON; Lombok generates accessors, and unknown
 * properties follow the object mapper's own setting.
 */
package com.miterex.corporate.lebelnamesettings.relationship;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = false)
public class BankRelation {
    private Integer relation_id;
    private String name;
    private String address;
    private String no_of_business;
    private String year_of_establishment;
    private String name_of_shareholder;
    private String present_banker;
    private String sales_volume;
}
