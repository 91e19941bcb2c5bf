/*
 * Holds one employment-experience record exchanged with the card service, with Lombok @Data
 * generating accessors, equals, hashCode and toString; audit setters come from BaseInfo.
 */
package com.miterex.cardgateway.customerinfo.employment.experianceinfo;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ExperianceInfoDto extends BaseInfo {
    /**
     * Null means a new record, and non-null means an update in the controller's save.
     */
    private Integer expInfoId;
    private Long customerId;
    private String expProfession;
    private String expCompName;
    private String expDepartment;
    private String expDesignation;
    private String expBusinessNature;
    private String expCompAddress;
    private String expCompPhoneNo;
    private String expCompEmail;
    private String expCompStatus;
    private String expFromDate;
    private String expToFrom;
    private String eserviceLength;
}
