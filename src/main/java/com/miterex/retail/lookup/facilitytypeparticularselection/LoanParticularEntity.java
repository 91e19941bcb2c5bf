/*
 * One particular within a loan-type selection: its label, a maximum point kept as a string, and
 * its condition-point pairs; unknown JSON properties are ignored when read.
 */
package com.miterex.retail.lookup.facilitytypeparticularselection;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoanParticularEntity {
    private Integer loanParticularId;
    private String particulars;
    private String maxPoint;
    private List<ConditionPointEntity> conditionPointEntityList;
}
