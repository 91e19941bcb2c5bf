/*
 * Data holder for a customer record carrying a list of FundagainstWorkorderUpdateChild entries, a
 * fetchType string and GeneralInfo; equals/hashCode skip BaseInfo fields.
 */
package com.miterex.corporate.fundagainstworkorderupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class FundagainstWorkorderUpdate extends BaseInfo {

    private Integer id;
    private String customerName;
    private String customerId;
    private List<FundagainstWorkorderUpdateChild> fundagainstWorkorderUpdateChildList;
    private String fetchType;

    private GeneralInfo generalInfo;
}
