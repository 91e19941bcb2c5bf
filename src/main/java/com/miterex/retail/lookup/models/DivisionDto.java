/*
 * Carries a division's id, name, description and status flag; equality and hashing leave out the
 * inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.models;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DivisionDto extends BaseInfo {

    private Long divisionId;


    private String divisionName;

    private String divisionDescription;


    private Boolean status;


}
