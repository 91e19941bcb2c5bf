/*
 * Lombok @Data model holding one business remark text, linked to a corporate record through
 * GeneralInfo.
 */
package com.miterex.corporate.businessinfo.busremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class BusRemarks extends BaseInfo {
    private Long id;
    private String buRemarks;
    private GeneralInfo generalInfo;
}
