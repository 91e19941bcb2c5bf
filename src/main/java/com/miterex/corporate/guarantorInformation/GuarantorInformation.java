/*
 * Holds one customer's guarantor record with its child entries and general info; the controller
 * stamps audit fields inherited from BaseInfo on it and on each child before forwarding.
 */
package com.miterex.corporate.guarantorInformation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GuarantorInformation extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<GuarantorInformationChild> childList;
    private GeneralInfo generalInfo;
}
