/*
 * Carries one data collection checklist record between this module and the remote services:
 * customer, general info, fetch type and its child document rows, with Lombok accessors and audit
 * fields from BaseInfo.
 */
package com.miterex.corporate.dataCollecChkList;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class DataCollecChkList extends BaseInfo {

    private Long id;
    private String customerName;
    private String customerId;
    private GeneralInfo generalInfo;
    private String fetchType;
    private List<DataCollecChkListChild> childList;

}
