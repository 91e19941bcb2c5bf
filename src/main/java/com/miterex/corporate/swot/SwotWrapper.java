/*
 * Envelope whose single swot field receives the service's JSON reply.
 */
package com.miterex.corporate.swot;

import lombok.Data;

@Data
public class SwotWrapper {
    private SwotDto swot;
}
