/*
 * Settings entry with a Long id and a name; Lombok's equals and hashCode ignore the inherited
 * BaseInfo fields.
 */
package com.miterex.retail.settings.womensEntrepreneurLoan;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WomenEntraepreneurLoanDto extends BaseInfo {
    private Long id;
    private String name;
}
