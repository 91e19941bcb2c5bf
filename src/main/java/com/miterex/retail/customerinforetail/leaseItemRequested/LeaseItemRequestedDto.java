/*
 * Carries one general-info text and a list of child rows, plus the BaseInfo audit fields.
 */
package com.miterex.retail.customerinforetail.leaseItemRequested;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;

@Data
public class LeaseItemRequestedDto extends BaseInfo {

    private List<LeaseItemRequestedChildDto> childList;
    private String generalInfo;
}
