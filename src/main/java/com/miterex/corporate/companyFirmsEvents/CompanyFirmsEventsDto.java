/*
 * Carries one company-events record between the browser and the corporate API, with its child rows
 * in childList and the corporate link in generalInfo; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.miterex.corporate.companyFirmsEvents;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class CompanyFirmsEventsDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private String numberOfEmployees;
    private String numberOfFemaleEmployees;
    private String businessType;
    private String businessItemName;
    private String areaOfOperation;
    private List<CompanyFirmsEventsChildDto> childList;
    private GeneralInfo generalInfo;
}
