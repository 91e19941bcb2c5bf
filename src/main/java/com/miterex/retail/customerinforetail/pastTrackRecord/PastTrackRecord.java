/*
 * Extends BaseInfo with just a Long id, which alone drives equality.
 */
package com.miterex.retail.customerinforetail.pastTrackRecord;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PastTrackRecord extends BaseInfo {
    private Long id;
}
