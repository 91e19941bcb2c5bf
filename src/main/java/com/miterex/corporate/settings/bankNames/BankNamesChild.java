/*
 * Lombok-generated accessors and constructors over a record that pairs a bank's present and
 * previous names with an id and an owning GeneralInfo, extending BaseInfo.
 */
package com.miterex.corporate.settings.bankNames;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@AllArgsConstructor
public class BankNamesChild extends BaseInfo {

    private Long id;
    private String presentBankName;
    private String previousBankName;
    private GeneralInfo generalInfo;
}
