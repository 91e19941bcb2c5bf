/*
 * Carries one past-employment record for a customer between the browser and the remote retail
 * service: identifiers, employer details, status, the employment period and a service-length text.
 */
package com.miterex.retail.customerinforetail.employment.experianceinfor;

import java.util.Date;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@Setter @Getter
public class ExperianceInfoDto {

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
    /**
     * Parsed from yyyy-MM-dd text when bound through Spring's formatting conversion.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expFromDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expToFrom;
    private String EserviceLength;

}
