package com.miterex.corporate.corQuantitativeAsse;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates accessors and both constructors. The all-args constructor takes only this
 * class's fields, in declaration order, so reordering fields changes its parameter order.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class CorQuantitativeAsse extends BaseInfo {
    private Long id;
    /**
     * Each metric is a pair of strings: the score obtained and its scale. Values are kept as text
     * and never parsed here.
     */
    private String qaScoreObtained;// "QA"
    private String qaScale; // "QA"
    private String levDtnScoObt;// "LEV", Debt to networth
    private String levDtnScale; // "LEV", Debt to networth
    private String levDtaScoObt;// "LEV", Debt to asset
    private String levDtaScale; // "LEV", Debt to asset
    private String liqCrScoObt;// "LIQ", Current Ratio
    private String liqCrScale; // "LIQ", Current Ratio
    private String liqCashScoObt;// "LIQ", Cash Flow
    private String liqCashScale; // "LIQ", Cash Flow
    private String proNpmScoObt;// "PRO", Net profit margin
    private String proNpmScale; // "PRO", Net profit margin
    private String proRoaScoObt;// "PRO", Return on assets
    private String proRoaScale; // "PRO", Return on assets
    private String proOpoaScoObt;// "PRO", Opo/avg assets
    private String proOpoaScale; // "PRO", Opo/avg assets
    private String covIcScoObt;// "COV", Interest coverage
    private String covIcScale; // "COV", Interest coverage
    private String covDscrScoObt;// "COV", Debt service coverage
    private String covDscrScale; // "COV", Debt service coverage
    private String covCdrScoObt;// "COV", Cash debt coverage
    private String covCdrScale; // "COV", Cash debt coverage
    private String covCcrScoObt;// "COV", Funds from maintained credits
    private String covCcrScale; // "COV", Funds from maintained credits
    private String opeStdScoObt;// "OPE", Sales trends
    private String opeStdScale; // "OPE", Sales trends
    private String opeTdcdScoObt;// "OPE", Trend of days creditors
    private String opeTdcdScale; // "OPE", Trend of days creditors
    private String opeAtScoObt;// "OPE", Asset trend
    private String opeAtScale; // "OPE", Asset trend
    private String earCfsScoObt;// "EAR", Change in fixed spent
    private String earCfsScale; // "EAR", Change in fixed spent
    private String earCarScoObt;// "EAR", Change in asset retained
    private String earCarScale; // "EAR", Change in asset retained
    /**
     * Links this assessment to its corporate record.
     */
    private String corporateId;
}
