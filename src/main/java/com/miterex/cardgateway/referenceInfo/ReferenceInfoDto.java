/*
 * Carries one reference contact for a card between the controller and the card service. Lombok
 * generates accessors, and unknown JSON properties are ignored when deserializing.
 */
package com.miterex.cardgateway.referenceInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferenceInfoDto extends BaseInfo {
    /**
     * Null for new records; the controller uses its presence to choose creator or modifier
     * stamping.
     */
    private Long refId;
    private Integer cardId;
    private Integer customerId;
    private String refName;
    private String relationship;
    private String refMobile;
    private String refTelNo;
    private String ext;
    private String refStatus;
    private String refCompAddress;
    private String refProfession;
    private String prmntAddrs;
    private String resdntlAddrs;
    private String designation;
    private String emailId;
    private String residentialStatus;
    private String nationality;
    private String companyName;
    private String areaPoliceStation;
}
