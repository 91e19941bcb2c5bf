/*
 * Signing user entry of name, role, designation and sequence tied to one GeneralInfo; sequence is
 * a String, so compared as text "10" sorts before "2".
 */
package com.miterex.corporate.userSignBranch;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class UserSignBranch extends BaseInfo {
    private Long id;
    private String name;
    private String role;
    private String designation;
    private String sequence;
    private GeneralInfo generalInfo;
}
