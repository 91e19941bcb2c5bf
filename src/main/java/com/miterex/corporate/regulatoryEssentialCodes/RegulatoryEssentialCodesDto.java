/*
 * Carries a corporate customer's regulatory classification as plain data, mostly pairs of a name
 * string and a code string for each category, plus a few flag and director-loan strings and a
 * nested GeneralInfo record.
 */
package com.miterex.corporate.regulatoryEssentialCodes;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode over the fields declared here;
 * nothing validates them, so any field may be null.
 */
@Data
public class RegulatoryEssentialCodesDto extends BaseInfo {
    private Long id;
    private String sectorName;
    private String sectorCode;
    private String lendingCategoryName;
    private String lendingCategoryCode;
    private String securityName;
    private String securityCode;
    /**
     * A String, not a boolean, so the class fixes no allowed values; the bank name and position
     * beside it are unchecked too.
     */
    private String directorLoanEnabled;
    private String directorLoanBankName;
    private String directorLoanBankPosition;
    private String enterpriseCategoryName;
    private String enterpriseCategoryCode;
    private String locationOfBusinessName;
    private String locationOfBusinessCode;
    private String agroBaseProcessingIndustryName;
    private String agroBaseProcessingIndustryCode;
    private String cibSubjectCodeName;
    private String cibSubjectCode;
    private String borrowerCodeName;
    private String borrowerCode;
    private String financialCategoryName;
    private String financialCategoryCode;
    private String womenEnterpreneurLoanName;
    private String womenEnterpreneurLoanCode;
    private String concernTypeName;
    private String concernTypeCode;
    /**
     * Also a free-form String flag, separate from the name and code pair after it.
     */
    private String sustainableFinanceEnabled;
    private String sustainableFinanceName;
    private String sustainableFinanceCode;
    private String doeCategoryName;
    private String doeCategoryCode;
    private String clusterFinancingName;
    private String clusterFinancingCode;
    private String esrrName;
    private String esrrCode;
    private String trackNoName;
    private String trackNoCode;
    private String clientName;
    private String clientCode;
    private String purposeName;
    private String purposeCode;
    private String economicPurposeName;
    private String economicPurposeCode;
    private String classificationName;
    private String classificationCode;
    private String loanTypeName;
    private String loanTypeCode;

    private GeneralInfo generalInfo;
}
