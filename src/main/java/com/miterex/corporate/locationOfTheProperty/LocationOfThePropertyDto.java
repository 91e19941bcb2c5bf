/*
 * Carries one property-location record linked to a corporate by corporateId. Lombok @Data
 * generates the accessors, and the audit setters the controller calls are inherited from BaseInfo.
 */
package com.miterex.corporate.locationOfTheProperty;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LocationOfThePropertyDto extends BaseInfo {
    private Long id;
    private String villageAreaRoad;
    private String roadNo;
    private String blockNo;
    private String wardNo;
    private String uniPouCityCorp;
    private String policeStation;
    private String upazila;
    private String district;
    private String title;
    private String corporateId;

}
