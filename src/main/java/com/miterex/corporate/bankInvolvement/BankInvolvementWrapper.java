/*
 * Groups bank-involvement rows under an id and GeneralInfo, inheriting the BaseInfo creator and
 * creation-date fields that save fills in.
 */
package com.miterex.corporate.bankInvolvement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class BankInvolvementWrapper extends BaseInfo {

    private Long id;
    private List<BankInvolvementDto> childList;

    private GeneralInfo generalInfo;
}
