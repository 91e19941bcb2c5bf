/*
 * Holds one outstanding bank guarantee row as bound from form input or JSON, with Lombok
 * generating accessors, toString and an equals/hashCode that ignores BaseInfo's fields;
 * generalInfo links the row to its corporate record.
 */
package com.miterex.corporate.bgoutstanding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class BgOutStanding extends BaseInfo {
    private Long bgoutstanding_id;
    private String bg_pg_name;
    private Double bg_amount;
    /**
     * Spring binds this date from yyyy-MM-dd text, and expiry_date and contact_date are bound the
     * same way.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date isssue_date;
    private Double margin;
    private String beneficiary;
    private String purpose;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiry_date;
    private Double contact_amount;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date contact_date;
    private String bgoutRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
