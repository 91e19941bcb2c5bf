/*
 * Carries one customer's asset and liability particulars: customer identity, a fetch type, the
 * child line items and general info, plus the createdBy and createdDate that save sets through
 * BaseInfo.
 */
package com.miterex.corporate.particularOfAssetLiabilities;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularOfAssetLiabilitiesDto extends BaseInfo {

    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ParticularOfAssetLiabilitiesChildDto> childList;
    private GeneralInfo generalInfo;
}
