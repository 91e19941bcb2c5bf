/*
 * Carries one mortgage formalities text and its general info id; Lombok @Data supplies accessors,
 * equals and hashCode.
 */
package com.miterex.retail.customerinforetail.mortgageFormalities;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class MortgageFormalitiesDto extends BaseInfo
{
    private String id;
    private String mortgageFormalities_txt;
    private String generalInfo;
}
