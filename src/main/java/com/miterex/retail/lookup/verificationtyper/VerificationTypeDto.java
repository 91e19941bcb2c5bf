/*
 * Lookup value keyed by a String id, with a name and a status flag; equality ignores inherited
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.verificationtyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class VerificationTypeDto extends BaseInfo {
    private String id;
    private String name;
    private boolean status;
}
