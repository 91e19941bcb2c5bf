/*
 * Describes one customer's share update: customer id and name, a fetchType, its child rows and a
 * GeneralInfo link; the controller saves and reads lists of these.
 */
package com.miterex.corporate.existingsecurity.collateralshareupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExistingCollateralShareUpdate extends BaseInfo {

    private Integer id;
    private String customerId;
    private String customerName;
    private String fetchType;

    private List<ExistingCollateralShareUpdateChild> existingCollateralShareUpdateChildren;

    private GeneralInfo generalInfo;
}
