/*
 * Settings entry with a Long id and a name; equality leaves out the inherited BaseInfo fields.
 */
package com.miterex.retail.settings.enterpriseCategory;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EnterpriseCategoryDto extends BaseInfo {
    private Long id;
    private String name;
}
