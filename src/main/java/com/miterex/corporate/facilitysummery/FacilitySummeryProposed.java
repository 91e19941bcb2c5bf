/*
 * One proposed-facility record for a customer or group, linked to its general info and account
 * title. It owns a set of facility rows, which starts empty rather than null, and equality ignores
 * the inherited BaseInfo fields.
 */
package com.miterex.corporate.facilitysummery;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class FacilitySummeryProposed extends BaseInfo
{
    private Long id;

    private GeneralInfo generalInfo;

    private String accountTitle;

    private String fetch_type;

    private Set<FacilitySummeryEntity> facilitySummeryEntities = new HashSet<>();

}
