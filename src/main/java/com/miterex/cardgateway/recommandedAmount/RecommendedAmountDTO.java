/*
 * Holds identifiers and a set of amount values as a plain data object, which Jackson binds from
 * JSON and for which Lombok generates accessors, equals, hashCode and toString.
 */
package com.miterex.cardgateway.recommandedAmount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;

/**
 * Generated equals and hashCode compare only the fields declared here, not those inherited from
 * BaseInfo, because callSuper defaults to false.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown=true)
public class RecommendedAmountDTO extends BaseInfo {
	
	/**
	 * Boxed types let fields missing from the JSON stay null instead of becoming zero.
	 */
	private Integer recommandedId;
    private String recommandedAmount;
    private Integer cardId;
    private String userId;
    private String taskId;
    private Double amountCA;
    private Double amountHCO;
    private Double amountHC;
    private Double amountDMDCRM;
    private Double amountDMDCORP;
    private Double amountCAUSD;
    private Double amountCABDT;
    private Double amountHCOUSD;
    private Double amountHCOBDT;
    private Double amountHCUSD;
    private Double amountHCBDT;
    private Double amountDMDCORPUSD;
    private Double amountDMDCORPBDT;
    private Double amountDMDCRMUSD;
    private Double amountDMDCRMBDT;
    
    /**
     * Unlike the Double amounts, these two are strings, so any arithmetic on them needs parsing
     * first.
     */
    private String amountUSD;
    private String amountBDT;
    
    private Double amountMDBDT;
    private Double amountMDUSD;
    
    private Double amountMD;
    private Double Amount;
    
    private Double lastAmountBDT;
    private Double lastAmountUSD;

    
}
