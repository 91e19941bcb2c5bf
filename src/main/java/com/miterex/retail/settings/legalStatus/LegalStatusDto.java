/*
 * Settings entry with a Long legalStatusId, a name and a status flag; equality ignores inherited
 * BaseInfo fields.
 */
package com.miterex.retail.settings.legalStatus;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LegalStatusDto extends BaseInfo {
    private Long legalStatusId;
    private String name;
    private boolean status;
}
