/*
 * Describes one proposed stock security by its type, value and remarks, linked to a corporate
 * GeneralInfo; unknown JSON properties are skipped when it is read.
 */
package com.miterex.corporate.proposedSecurity.Stock;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropStockDto extends BaseInfo {
    private Long stockId;
    private String stockType;
    private Double stockValue;
    private String remarks;
    private GeneralInfo generalInfo;
}
