/*
 * Response body of the count call, deserialized into eight String fields with value-based equals
 * and hashCode.
 */
package com.miterex.corporate.landbuilding;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class LandingBuildingCount {
    private String esmv;
    private String esdv;
    private String ebmv;
    private String ebdv;
    private String psmv;
    private String psdv;
    private String pbmv;
    private String pbdv;

}
