/*
 * Only a Long id beyond BaseInfo; instances with equal ids are equal regardless of inherited
 * fields.
 */
package com.miterex.retail.customerinforetail.commentsOfDealingOfficer;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CommentsOfDealingOfficerDto extends BaseInfo {
    private Long id;
}
