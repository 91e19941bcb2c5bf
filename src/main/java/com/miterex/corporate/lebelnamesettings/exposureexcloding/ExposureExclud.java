/*
 * Data holder exchanged as JSON with the corporate service: an integer id plus seven text fields,
 * with Lombok generating accessors and Jackson skipping unknown properties when reading.
 */
package com.miterex.corporate.lebelnamesettings.exposureexcloding;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExposureExclud {
    private Integer exlud_id;

    private String account;
    private String existing;
    private String cash_collateral;
    private String proposed;
    private String cash;
    private String net_exposure;
    private String total_net_exposure;

}
