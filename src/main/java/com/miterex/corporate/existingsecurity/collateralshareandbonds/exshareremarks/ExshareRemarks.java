/*
 * Holds one exshareRemarks text linked to a GeneralInfo, with createdBy and createdDate inherited
 * from BaseInfo; the Lombok equality leaves those inherited fields out.
 */
package com.miterex.corporate.existingsecurity.collateralshareandbonds.exshareremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExshareRemarks extends BaseInfo {

    
    private Long id;
    private String exshareRemarks;
    private GeneralInfo generalInfo;

}
