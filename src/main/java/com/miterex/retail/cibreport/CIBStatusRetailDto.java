/*
 * Holds a single Long cibStatusId; Jackson ignores every other incoming JSON property.
 */
package com.miterex.retail.cibreport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CIBStatusRetailDto {
    private Long cibStatusId;
}
