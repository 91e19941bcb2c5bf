/*
 * This is the request body for the batch save, and its list starts empty rather than null.
 */
package com.miterex.corporate.blcupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public  class BlcUpdateWrapper {
    private List<BlcUpdate> blcUpdateList=new ArrayList<>();

}
