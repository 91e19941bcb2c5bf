/*
 * Long cityId with a name, a plain countryName String rather than a CountryDto link, and a status
 * flag.
 */
package com.miterex.retail.lookup.cityr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CityDto extends BaseInfo {
    private Long cityId;
    private String name;
    private String countryName;
    private boolean status;
}
