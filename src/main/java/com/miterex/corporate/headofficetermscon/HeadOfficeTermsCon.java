/*
 * Data holder for one corporate's head-office terms text, linked through GeneralInfo; Lombok
 * generates its accessors.
 */
package com.miterex.corporate.headofficetermscon;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class HeadOfficeTermsCon extends BaseInfo {
    private Long headofficetermsID;
    private String details;
    private GeneralInfo generalInfo;

}
