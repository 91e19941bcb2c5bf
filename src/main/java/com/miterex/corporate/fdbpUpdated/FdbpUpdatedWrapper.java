/*
 * Request body for save: holds the records, starting empty.
 */
package com.miterex.corporate.fdbpUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FdbpUpdatedWrapper {
    private List<FdbpUpdated> updatedList = new ArrayList<>();
}
