/*
 * Data carrier for a changed-business-parameters record holding customer identity, a fetch type,
 * child entries and general info; Lombok equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.businessParametersChanged;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class BusinessParametersChangedDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<BusinessParametersChangedChildDto> childList;


    private GeneralInfo generalInfo;
}
