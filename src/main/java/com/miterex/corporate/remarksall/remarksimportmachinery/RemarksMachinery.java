/*
 * Carries one remark text linked to a corporate record; Lombok @Data makes accessors, and equality
 * skips inherited BaseInfo fields.
 */
package com.miterex.corporate.remarksall.remarksimportmachinery;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RemarksMachinery extends BaseInfo {
  private Long id;
  private String remarksMachine;
  private GeneralInfo generalInfo;
}
