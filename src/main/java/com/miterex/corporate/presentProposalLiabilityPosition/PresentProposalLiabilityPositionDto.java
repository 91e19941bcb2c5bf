/*
 * Holds one customer's liability position with its facility rows in childList. A null id makes the
 * controller stamp it and its rows as new.
 */
package com.miterex.corporate.presentProposalLiabilityPosition;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class PresentProposalLiabilityPositionDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<PresentProposalLiabilityPositionChildDto> childList;
    private GeneralInfo generalInfo;
}
