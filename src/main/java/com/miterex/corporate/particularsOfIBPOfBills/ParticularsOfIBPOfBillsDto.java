/*
 * Bundles a record's child bill rows with its id and GeneralInfo, in the shape the controller
 * reads and posts as JSON.
 */
package com.miterex.corporate.particularsOfIBPOfBills;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularsOfIBPOfBillsDto extends BaseInfo {

    private Long id;
    private List<ParticularsOfIBPOfBillsChildDto> childList;
    private GeneralInfo generalInfo;
}
