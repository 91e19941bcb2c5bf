/*
 * Groups exposure rows under one id and the corporate general info, inheriting from BaseInfo the
 * audit fields that save stamps.
 */
package com.miterex.corporate.bankExposure;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class BankExposureWrapper extends BaseInfo {

    private Long id;

    private List<BankExposureDto> childList;

    private GeneralInfo generalInfo;
}
