/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.country;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CountryDto extends BaseInfo {
    private String countryId;
    private String name;
    private boolean status;
}
