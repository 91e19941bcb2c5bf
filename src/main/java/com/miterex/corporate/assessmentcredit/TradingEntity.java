package com.miterex.corporate.assessmentcredit;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class TradingEntity extends BaseInfo{
	
	private Integer id;
	
	private double totalCostGoods;//total cost of good sold
	private double tiedUpPeriod;//tied up period in month
	private double receivablePeriod;//receivable period in month
	private double accPayable;//Accounts Payable
	private double totalOtherEx;//total other expanses
	/**
	 * tradingWC is held as sent; this class never computes it from the period, payable or expense
	 * fields.
	 */
	private double tradingWC;//trading working capital->A_R+TIED_UP_P+A_P+OTHER_Exp
	
	private GeneralInfo generalInfo;

}
