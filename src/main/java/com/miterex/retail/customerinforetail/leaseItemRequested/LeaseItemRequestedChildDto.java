/*
 * Bare Long id holder without BaseInfo, accessors generated by Lombok.
 */
package com.miterex.retail.customerinforetail.leaseItemRequested;

import lombok.Data;

@Data
public class LeaseItemRequestedChildDto {
    private Long id;
}
