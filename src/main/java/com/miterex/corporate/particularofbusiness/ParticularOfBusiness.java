/*
 * Holds one corporate client's business particulars, such as nature of business, land, building,
 * staff, size and turnover, all as text, and links them to a corporate record through generalInfo.
 * Lombok generates accessors, toString, and equals/hashCode that ignore the inherited BaseInfo
 * fields.
 */
package com.miterex.corporate.particularofbusiness;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ParticularOfBusiness extends BaseInfo {

    private Long id;

    private String natureOfBusiness;

    private String land;

    private String building;

    private String other;

    private String total;

    private String noOfEmp;

    private String companySize;

    private String fetch_type;

    private String turnOver;

    private String remarks;

    private GeneralInfo generalInfo;

}
