/*
 * Lombok @Data model of a client's business profile, tied to a corporate record through
 * GeneralInfo, which the controller assembles from form fields and sends as JSON.
 */
package com.miterex.corporate.businessofclient;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class BusinessOfClient extends BaseInfo {

    private Integer id;
    private String businessBackground;
    /**
     * When Spring binds this from request data, only a year-month-day string is accepted, so the
     * time of day is not carried.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date stockInTrade;
    private double stockTK;
    private String projectDetails;
    private String industryPosition;
    private GeneralInfo generalInfo;
}
