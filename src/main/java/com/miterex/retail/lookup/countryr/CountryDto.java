/*
 * String countryId, name and status; CityDto keeps only the country's name, not this id.
 */
package com.miterex.retail.lookup.countryr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CountryDto extends BaseInfo {
    private String countryId;
    private String name;
    private boolean status;
}
