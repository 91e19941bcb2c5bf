/*
 * Holds one record as plain properties: an id, several identifier strings, many name-and-code
 * pairs and a free-text field. It has no logic of its own beyond what Lombok generates and what
 * BaseInfo contributes.
 */
package com.miterex.retail.customerinforetail.informationRegardingUtilizationLoan;

import com.miterex.base.BaseInfo;
import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode from the fields declared here;
 * by default equals and hashCode ignore fields inherited from BaseInfo.
 */
@Data
public class InformationRegardingUtilizationLoanDto extends BaseInfo{
    /**
     * A boxed Long, so it stays null until a value is set.
     */
    private Long id;
    private String lin;
    private String pin;
    private String clientCode;
    private String trackNo;
    private String purposeCode;
    private String borrowerCode;
    /**
     * From here on, values mostly come in Name and Code pairs, and nothing here keeps each pair
     * consistent.
     */
    private String directorLoanName;
    private String directorLoanCode;
    private String classificationName;
    private String classificationCode;
    private String economicPurposeName;
    private String economicPurposeCode;
    private String loanTypeName;
    private String loanTypeCode;
    private String sectorName;
    private String sectorCode;
    private String financialCategoryName;
    private String financialCategoryCode;
    private String enterpriseCategoryName;
    private String enterpriseCategoryCode;
    private String locationOfBusinessName;
    private String locationOfBusinessCode;
    private String womenEntrepreneurLoanName;
    private String womenEntrepreneurLoanCode;
    private String concernTypeName;
    private String concernTypeCode;

    private String esrrName;
    private String esrrCode;
    private String lendingCategoryName;
    private String lendingCategoryCode;
    private String legalStatusName;
    private String legalStatusCode;
    /**
     * Free text, unlike the paired fields above.
     */
    private String generalInfo;

}
