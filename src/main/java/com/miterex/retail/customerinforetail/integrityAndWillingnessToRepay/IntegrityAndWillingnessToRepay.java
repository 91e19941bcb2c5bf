/*
 * Id-only record on BaseInfo; equals and hashCode depend solely on id, ignoring superclass state.
 */
package com.miterex.retail.customerinforetail.integrityAndWillingnessToRepay;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IntegrityAndWillingnessToRepay extends BaseInfo {
    private Long id;
}
