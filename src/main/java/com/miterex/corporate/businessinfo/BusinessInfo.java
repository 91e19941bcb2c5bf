/*
 * One facility line of a business, with limit, outstanding and security amounts, a note and a
 * facility type.
 */
package com.miterex.corporate.businessinfo;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BusinessInfo extends BaseInfo {
    private Long id;
    private double limits;
    private double outstanding;
    private double security_amount;
    private String note;
    private String facilityType;

}
