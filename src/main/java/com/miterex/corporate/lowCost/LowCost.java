/*
 * Holds three groups of low and high count and amount pairs as plain strings, with no numeric
 * checks. The record is tied to its owner through a GeneralInfo holding the corporate id.
 */
package com.miterex.corporate.lowCost;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class LowCost extends BaseInfo {

    private Integer id;
    private String numLow;
    private String amountLow;
    private String numHigh;
    private String amountHigh;
    private String numLowOne;
    private String amountLowOne;
    private String numHighOne;
    private String amountHighOne;
    private String numLowTwo;
    private String amountLowTwo;
    private String numHighTwo;
    private String amountHighTwo;

    private GeneralInfo generalInfo;
}
