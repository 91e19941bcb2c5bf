/*
 * Holds one purchased item line (item text, unit, unit and total prices as strings) plus general
 * info; Lombok equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.descriptionItemPurc;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DescriptionItemPurcChildDto extends BaseInfo {

    private Long id;

    private String descriptionItem;
    private String unit;
    private String unitPrice;
    private String totalPrice;
    private GeneralInfo generalInfo;

}
