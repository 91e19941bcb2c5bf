/*
 * Settings entry with a Long id and a name; equality ignores the inherited BaseInfo fields.
 */
package com.miterex.retail.settings.lendingCategory;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LendingCategoryDto extends BaseInfo {
    private Long id;
    private String name;
}
