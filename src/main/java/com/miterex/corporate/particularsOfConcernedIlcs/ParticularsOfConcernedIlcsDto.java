/*
 * ILC particulars exchanged with the corporate service. Get turns a null childList into an empty
 * list.
 */
package com.miterex.corporate.particularsOfConcernedIlcs;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularsOfConcernedIlcsDto extends BaseInfo {
    private Long id;
    private List<ParticularsOfConcernedIlcsChildDto> childList;
    private GeneralInfo generalInfo;
}
