/*
 * Holds one land valuation record as flat text values, which the controller sends as JSON to the
 * retail service and reads back from it. Each attribute appears four times, with the suffixes Sub,
 * Sale1, Sale2 and Sale3, so a grid of attribute rows by four columns maps onto four fields for
 * each row. Lombok generates getters, setters, a no-argument constructor and one taking every
 * field declared here in declaration order; the audit and user-name setters the controller calls
 * come from BaseInfo.
 */
package com.miterex.retail.customerinforetail.retailValuationLand;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RetailsValuationLand extends BaseInfo{
	/**
	 * A null id means a new record, so the controller fills the created fields; a non-null id
	 * makes it fill the modified fields instead.
	 */
	private Long id;
	private String plotIdentifivationSub;
	private String plotIdentifivationSale1;
	private String plotIdentifivationSale2;
	private String plotIdentifivationSale3;
	/**
	 * Prices, areas and adjustments are all kept as strings, so nothing here parses, rounds or
	 * range-checks them.
	 */
	private String salePriceSub;
	private String salePriceSale1;
	private String salePriceSale2;
	private String salePriceSale3;
	private String factAdjSub;
	private String factAdjSale1;
	private String factAdjSale2;
	private String factAdjSale3;
	private String yearOfSaleSub;
	private String yearOfSaleSale1;
	private String yearOfSaleSale2;
	private String yearOfSaleSale3;
	private String locationSub;
	private String locationSale1;
	private String locationSale2;
	private String locationSale3;
	private String constructionSub;
	private String constructionSale1;
	private String constructionSale2;
	private String constructionSale3;
	private String condiSizeShapeSub;
	private String condiSizeShapeSale1;
	private String condiSizeShapeSale2;
	private String condiSizeShapeSale3;
	private String utilitySub;
	private String utilitySale1;
	private String utilitySale2;
	private String utilitySale3;
	private String saleFamilyMemSub;
	private String saleFamilyMemSale1;
	private String saleFamilyMemSale2;
	private String saleFamilyMemSale3;
	private String approachRoadSub;
	private String approachRoadSale1;
	private String approachRoadSale2;
	private String approachRoadSale3;
	private String netAdjustmentSub;
	private String netAdjustmentSale1;
	private String netAdjustmentSale2;
	private String netAdjustmentSale3;
	private String adjustedSalePriceSub;
	private String adjustedSalePriceSale1;
	private String adjustedSalePriceSale2;
	private String adjustedSalePriceSale3;
	private String areaOfLandSub;
	private String areaOfLandSale1;
	private String areaOfLandSale2;
	private String areaOfLandSale3;
	private String salePriceDecimalSub;
	private String salePriceDecimalSale1;
	private String salePriceDecimalSale2;
	private String salePriceDecimalSale3;
	/**
	 * Passed through to the remote service unchanged; nothing in this class validates it.
	 */
	private Long loanId;
}
