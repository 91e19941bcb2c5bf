/*
 * Carries one primary-security record as JSON between the controller and the corporate service,
 * with audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.primarySecurity;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class PrimarySecurity extends BaseInfo {

    private Long id;

    private String primarySecurity;

    private GeneralInfo generalInfo;

}
