/*
 * Plain data holder for one annexure nine grading sheet. It holds borrower details, a weight and a
 * score for each category and their totals, all as strings, plus two ids. Lombok generates
 * accessors and the constructors. The all-args constructor covers only the fields declared here,
 * not those of BaseInfo.
 */
package com.miterex.corporate.annexureNine;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AnnexureNine extends BaseInfo {
   private Long id;
   private String borrower;
   private String branch;
   private String incorporated;
   private String legalStatus;
   private String clientSince;

   private String business;
   private String cibStatus;
   private String riskGrading;
   private String nextReviewDate;

   private String gradeScore;
   private String refNo;
   private String refDate;

   /**
    * Each category pairs a weight with a score as text, so nothing here checks that they are
    * numeric. The totals are set independently and never computed from the categories.
    */
   private String weightFinancial;
   private String scoreFinancial;

   private String weightBusiness;
   private String scoreBusiness;

   private String weightManagement;
   private String scoreManagement;

   private String weightSecurity;
   private String scoreSecurity;

   private String weightRelationship;
   private String scoreRelationship;

   private String weightTotal;
   private String scoreTotal;
   private String graObtSelRange;

   /**
    * Ties this sheet to its corporate client. The controller looks records up by this cid.
    */
   private Long corporateId;
}
