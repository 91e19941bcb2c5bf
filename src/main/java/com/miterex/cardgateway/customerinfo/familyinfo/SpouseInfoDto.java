/*
 * Carries a customer's spouse details, plus applicant parent names, as a mutable Jackson-bound
 * object whose accessors, equality and string form Lombok generates.
 */
package com.miterex.cardgateway.customerinfo.familyinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpouseInfoDto extends BaseInfo {

  private Integer spoInfId;

  private Long customerId;

  private String spouseName;
  private String spouseProfession;
  private String spouseDOB;
  private String spouseNId;
  private String spouseFatherName;
  private String spouseMotherName;
  private String spsMobile;
  private String spsCompanyName;
  private Long spsBusinessLength;
  private Double spouseAsset;
  private Double spouseLiability;
  private Double spouseNetWorth;
  private String spsOfficePhoneNo;
  private String spouseAddress;
  private String spsDesignation;
  private Double spsIncome;
  private String appFatherName;
  private String appMotherName;
}
