/*
 * Groups term-condition entries under one GeneralInfo for a single save or fetch; equality and
 * hashCode use only these three fields, not BaseInfo's.
 */
package com.miterex.corporate.corOtherTermCondi;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CorOtherTermCondiWrapper extends BaseInfo{
    private Long id;
    private List<CorOtherTermCondiDto> childList;
    private GeneralInfo generalInfo;
}
