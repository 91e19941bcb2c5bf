/*
 * Lookup value with a Long id, a name and an eduStatus flag; equality ignores the inherited
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.educationr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EducationDto extends BaseInfo {
    private Long id;
    private String name;
    private boolean eduStatus;
}
