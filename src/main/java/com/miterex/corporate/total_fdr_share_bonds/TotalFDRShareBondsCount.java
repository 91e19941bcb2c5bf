/*
 * Existing and further string pair returned by the FDR share bonds count endpoint.
 */
package com.miterex.corporate.total_fdr_share_bonds;

import lombok.Data;

@Data
public class TotalFDRShareBondsCount {

    private String existing;
    private String further;
}
