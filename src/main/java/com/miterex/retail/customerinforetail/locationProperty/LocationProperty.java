/*
 * Data record for where a property is located, from village, area or road down to district, tied
 * to a loan by loanId and carrying the audit fields inherited from BaseInfo;
 * LocationPropertyController fills those audit fields and sends the whole object as JSON to the
 * retail service.
 */
package com.miterex.retail.customerinforetail.locationProperty;

import com.miterex.base.BaseInfo;
import lombok.Getter;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
@Setter
public class LocationProperty extends BaseInfo{
    /**
     * A null id makes the controller treat a save as a new record and stamp created fields; a set
     * id makes it stamp modified fields instead.
     */
    private Long id;
    private String villageAreaRoad;
    private String roadNo;
    private String blockNo;
    private String wardNo;
    private String uniPouCityCorp;
    private String policeStation;
    private String upazila;
    private String district;
    private Long loanId;
    public LocationProperty() {
    }

    @ConstructorProperties({"id", "villageAreaRoad", "roadNo", "blockNo", "wardNo", "uniPouCityCorp", "policeStation", "upazila", "district", "loanId"})
    public LocationProperty(Long id, String villageAreaRoad, String roadNo, String blockNo, String wardNo, String uniPouCityCorp, String policeStation, String upazila, String district, Long loanId) {
        this.id = id;
        this.villageAreaRoad = villageAreaRoad;
        this.roadNo = roadNo;
        this.blockNo = blockNo;
        this.wardNo = wardNo;
        this.uniPouCityCorp = uniPouCityCorp;
        this.policeStation = policeStation;
        this.upazila = upazila;
        this.district = district;
        this.loanId = loanId;
    }
}
