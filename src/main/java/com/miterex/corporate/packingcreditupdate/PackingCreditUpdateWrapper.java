/*
 * Request body holder for a batch of updates; the list starts empty rather than null.
 */
package com.miterex.corporate.packingcreditupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PackingCreditUpdateWrapper {
    private List<PackingCreditUpdate> packingCreditUpdates = new ArrayList<>();
}
