/*
 * Header of the LC opening annex for one customer. It carries a fetch type, general info and its
 * child rows.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLcOpenRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class AnnexOnePartiLcOpenRetail extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String generalInfo;
    private String fetchType;
    private List<AnnexOnePartiLcOpenRetailChild> childList;
}
