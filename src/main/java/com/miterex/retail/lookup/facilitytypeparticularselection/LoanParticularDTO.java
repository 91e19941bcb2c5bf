/*
 * Body exchanged with the retail service's save and view endpoints: a selection id, a loan type's
 * id and name, and its particulars.
 */
package com.miterex.retail.lookup.facilitytypeparticularselection;

import com.miterex.retail.lookup.models.BaseInfoDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoanParticularDTO extends BaseInfoDto {
    /**
     * When non-null, the controller's POST save stamps the modified audit fields instead of the
     * created ones.
     */
    Integer particularSelectionId;
    Integer laonTypeId;
    String laonTypeName;
    private List<LoanParticularEntity> loanParticularEntityList;

}
