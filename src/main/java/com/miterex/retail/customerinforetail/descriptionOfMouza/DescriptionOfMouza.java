/*
 * Data carrier for the land description of a mouza: its administrative location and record numbers
 * as strings, a map string and the owning loan id, plus audit fields from BaseInfo.
 */
package com.miterex.retail.customerinforetail.descriptionOfMouza;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter @AllArgsConstructor @NoArgsConstructor
public class DescriptionOfMouza extends BaseInfo {
    private Long id;
   private String upazila;
   private String mouza;
   private String jlNo;
   private String sheetNo;
   private String sabRegistryNo;
   private String district;

   private String mouzaMap;
   private Long loanId;
}
