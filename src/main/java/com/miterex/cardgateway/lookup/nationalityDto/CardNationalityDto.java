/*
 * Lombok-generated nationality record; a null nationalityId makes the controller's save create
 * rather than update.
 */
package com.miterex.cardgateway.lookup.nationalityDto;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class CardNationalityDto extends BaseInfo{

    private Integer nationalityId;

    private String name;

    private boolean nationalityStatus;
}
