/*
 * One numbered label and value row of the LC opening annex, with a static flag and a fetch type.
 * It also holds three separate sub-row lists named LIM, LTR and TL, all of one type.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLcOpenRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class AnnexOnePartiLcOpenRetailChild extends BaseInfo {
    private Long id;
    private String slNo;
    private String labelName;
    private String fieldValue;
    private String fetchType;
    private boolean staticFlag;
    private String generalInfo;
    private List<AnnexOnePartiLcOpenRetailSubChild> subChildListLIM;
    private List<AnnexOnePartiLcOpenRetailSubChild> subChildListLTR;
    private List<AnnexOnePartiLcOpenRetailSubChild> subChildListTL;

}
