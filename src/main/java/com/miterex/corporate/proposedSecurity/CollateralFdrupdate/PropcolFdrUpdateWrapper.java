/*
 * Carries the save request's list; it starts empty, so a body without the field yields no records.
 */
package com.miterex.corporate.proposedSecurity.CollateralFdrupdate;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class PropcolFdrUpdateWrapper {
    private List<PropcolFdrUpdate> propcolFdrUpdates = new ArrayList<>();
}
