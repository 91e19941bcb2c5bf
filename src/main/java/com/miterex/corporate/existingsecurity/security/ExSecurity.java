/*
 * An id paired with its GeneralInfo, whose inherited audit fields are excluded from equals and
 * hashCode.
 */
package com.miterex.corporate.existingsecurity.security;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExSecurity extends BaseInfo {
    private Long id;
    private GeneralInfo generalInfo;
}
