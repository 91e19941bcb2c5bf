/*
 * Groups one cid's lease items in childList with an id and GeneralInfo, while BaseInfo supplies
 * the createdBy and createdDate fields that save stamps.
 */
package com.miterex.corporate.particularsOfLeaseRequestedFor;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularsOfLeaseRequestedForWrapper extends BaseInfo {
    private Long id;
    private List<ParticularsOfLeaseRequestedForDto> childList;
    private GeneralInfo generalInfo;
}
