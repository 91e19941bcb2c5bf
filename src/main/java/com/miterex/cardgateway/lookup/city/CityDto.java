/*
 * Lookup entry with a Long id, a name, a country name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.city;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CityDto extends BaseInfo {
    private Long cityId;
    private String name, countryName;
    private boolean status;
}
