package com.miterex.corporate.assessmentcredit;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ManufacturingEntity extends BaseInfo{

	private Integer id;
	
	private double costConsumption;// cost of total consumption of Inventories
	private double costYearlyMFG;// cost of yearly mfg. including deprection
	private double costProduction;// cost of production
	private double avgRawMaterials;// average holding raw materials
	private double workProcess;// work.in.process
	private double finishedGoods;// total finished goods
	private double receivablePeriod;// receivavble period in month
	private double accPayable;// accounts payable in month
	/**
	 * wcRequired is stored exactly as set; nothing in this class derives it from the cost and
	 * period fields, so callers keep it consistent.
	 */
	private double wcRequired;// net working capital -> A_R+A_P+WC_PROCESS
	
	private GeneralInfo generalInfo;
	
	
	
	
}
