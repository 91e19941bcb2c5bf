/*
 * Holds the collateral-security label texts and their numeric id, exchanged as JSON with the
 * corporate service.
 */
package com.miterex.corporate.lebelnamesettings.collateralsecurity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollateralSecurity {
    Integer security_id;
    String choose, survear_valuation_dt, branch_validation_dt, remarks, mv, dv, total_fdr, exixting, further, total;
}
