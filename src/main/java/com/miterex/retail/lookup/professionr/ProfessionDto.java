/*
 * Lookup value keyed by a String profId, with a name and a status flag; equality ignores inherited
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.professionr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProfessionDto extends BaseInfo {
    private String profId;
    private String name;
    private boolean status;
}
