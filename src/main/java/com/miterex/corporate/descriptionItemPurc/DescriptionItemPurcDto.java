/*
 * Carries a purchased-item description, with its id, child item lines and general info; Lombok
 * equality ignores BaseInfo fields.
 */
package com.miterex.corporate.descriptionItemPurc;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class DescriptionItemPurcDto extends BaseInfo {

    private Long id;

    private List<DescriptionItemPurcChildDto> childList;

    private GeneralInfo generalInfo;

}
