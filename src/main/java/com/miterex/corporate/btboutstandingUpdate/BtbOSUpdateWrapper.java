/*
 * Save request body; the list defaults to empty when the JSON omits it.
 */
package com.miterex.corporate.btboutstandingUpdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BtbOSUpdateWrapper {
    private List<BtbOSUpdate> btbOSUpdates = new ArrayList<>();
}
