/*
 * Settings entry with a Long id and a name; equality ignores inherited BaseInfo fields.
 */
package com.miterex.retail.settings.esrr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EsrrDto extends BaseInfo {
    private Long id;
    private String name;
}
