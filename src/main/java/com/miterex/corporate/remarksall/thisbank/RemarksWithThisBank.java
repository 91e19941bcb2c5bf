/*
 * Holds a remark text for a GeneralInfo record, with Lombok generating accessors and toString;
 * equality ignores BaseInfo fields such as the creator and creation date that the controllers set.
 */
package com.miterex.corporate.remarksall.thisbank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@Data
public class RemarksWithThisBank extends BaseInfo {
    private Long id;
    private String remarksThisBank;
    private GeneralInfo generalInfo;
}
