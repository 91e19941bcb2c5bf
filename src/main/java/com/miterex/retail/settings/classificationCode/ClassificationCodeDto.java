/*
 * Settings entry with a Long id and a name; generated equality ignores the inherited BaseInfo
 * fields.
 */
package com.miterex.retail.settings.classificationCode;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ClassificationCodeDto extends BaseInfo {
    private Long id;
    private String name;
}
