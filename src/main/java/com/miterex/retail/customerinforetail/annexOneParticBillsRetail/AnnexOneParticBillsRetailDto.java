/*
 * Request and response body for the bills endpoints, pairing a list of bill rows with a general
 * info string.
 */
package com.miterex.retail.customerinforetail.annexOneParticBillsRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class AnnexOneParticBillsRetailDto extends BaseInfo {
    private List<AnnexOneParticBillsRetailChildDto> childList;
    private String generalInfo;
}
