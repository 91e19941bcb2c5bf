/*
 * Labelled value row without id or parent index; @Data leaves it only a no-argument constructor.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class RowDTO extends BaseInfo {
    private String slNo;
    private String labelName;
    private String fieldValue;
    private boolean staticFlag;
    private String corporateId;


}
