/*
 * Data holder for one corporate's additional-comfort remarks, linked to that corporate.
 */
package com.miterex.corporate.existingsecurity.additionalcomfort.exaddiremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equality uses only these three fields, not the inherited
 * BaseInfo state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ExaddRemarks extends BaseInfo {
 private Long id;
 private String exaddRemarks;
 private GeneralInfo generalInfo;
}
