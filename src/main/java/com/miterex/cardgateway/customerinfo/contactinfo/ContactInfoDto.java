/*
 * Holds one customer's phone numbers and emails for the card service; unknown JSON properties are
 * skipped, and equality ignores BaseInfo fields.
 */
package com.miterex.cardgateway.customerinfo.contactinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfoDto extends BaseInfo {
    /**
     * Null means not yet stored; the controller stamps created fields then, otherwise modified
     * ones.
     */
    private Long cntId;
    private Long customerId;
    private String personalNo;
    private String officeNo;
    private String presentNo;
    private String mobileNo;
    private String personalEmail;
    private String officeEmail;
}
