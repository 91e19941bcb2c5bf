/*
 * Settings entry with a Long id and a name; equality ignores the inherited BaseInfo fields.
 */
package com.miterex.retail.settings.directorLoan;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DirectorLoanDto extends BaseInfo {
    private Long id;
    private String name;
}
