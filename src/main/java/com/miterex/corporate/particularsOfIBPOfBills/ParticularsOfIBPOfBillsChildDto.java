/*
 * Holds one bill row: an id, the bill figures kept as plain strings and a GeneralInfo link, with
 * Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.particularsOfIBPOfBills;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticularsOfIBPOfBillsChildDto extends BaseInfo {

    private Long id;
    private String billNoDate;
    private String billAmountFc;
    private String billAmountTk;
    private String margin;
    private String ibpAmount;
    private String maturity;
    private GeneralInfo generalInfo;
}
