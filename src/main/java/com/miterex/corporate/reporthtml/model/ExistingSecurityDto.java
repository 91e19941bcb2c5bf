/*
 * A name with a list of ProposedSecurityProjection entries that starts empty instead of null,
 * reached through Lombok accessors.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ProposedSecurityProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ExistingSecurityDto {
    String name;
    List<ProposedSecurityProjection> existingSecurityProjectionList = new ArrayList<>();
}
