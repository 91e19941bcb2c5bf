/*
 * Data holder pairing a free-text time remark with its general info record.
 */
package com.miterex.corporate.timeloanos;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TimeloanRemarks extends BaseInfo {

    private Long id;
    private String timeRemarks;
    private GeneralInfo generalInfo;
}
