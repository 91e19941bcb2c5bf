/*
 * Holds one term-and-condition entry linked to a GeneralInfo record, with a double printSl and the
 * fields inherited from BaseInfo.
 */
package com.miterex.corporate.otherTermConditionUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.othertermcondition.TermCondition;
import lombok.Data;

@Data
public class TermConditionEntity extends BaseInfo {

    private Long id;
    private TermCondition termCondition;
    private double printSl;
    private GeneralInfo generalInfo;

}
