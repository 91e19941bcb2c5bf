/*
 * Carries one free-text CIB remark tied to a corporate record, with Lombok-generated accessors.
 */
package com.miterex.corporate.cibUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class CibRemarks extends BaseInfo {

    private Long id;
    private String cibRemarks;
    private GeneralInfo generalInfo;

}
