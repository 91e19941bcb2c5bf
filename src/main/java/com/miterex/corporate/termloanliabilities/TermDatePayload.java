/*
 * Lombok-generated data holder pairing a gid string with a termDate string.
 */
package com.miterex.corporate.termloanliabilities;

import lombok.Data;

@Data
public class TermDatePayload {

    private String gid;
    private String termDate;
}
