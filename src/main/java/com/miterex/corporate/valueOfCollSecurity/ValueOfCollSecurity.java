/*
 * Serves as the request and response body for saving and fetching collateral security values, with
 * every value kept as a String. The audit fields set by the controller come from BaseInfo.
 */
package com.miterex.corporate.valueOfCollSecurity;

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
public class ValueOfCollSecurity extends BaseInfo {

    private Long id;
    private String marketValue;
    private String mv;
    private String fsvByBank;
    private String fsvBySurveyor;

    private GeneralInfo generalInfo;
}
