/*
 * Holds a customer's contact numbers and emails keyed by cntId. Unknown JSON properties are
 * ignored when reading, and Lombok generates accessors, equals, hashCode and toString.
 */
package com.miterex.retail.customerinforetail.contact;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfoDto extends BaseInfo {
    private Long cntId;
    private Long customerId;
    private String personalNo;
    private String personalEmail;
    private String officeEmail;
    private String presentNo;
    private String officePhoneNumber;

}
