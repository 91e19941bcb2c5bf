/*
 * Request body for add; prob_fdrs starts empty, so a body that omits it posts an empty array.
 */
package com.miterex.corporate.proposedSecurity.CollateralFDR;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PropColFDRDtoWrapper {
    private List<PropColFDRDto> prob_fdrs = new ArrayList<PropColFDRDto>();
}
