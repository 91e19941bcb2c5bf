/*
 * Request body for save. The list starts empty, so a body that omits it posts an empty array.
 */
package com.miterex.corporate.dataCollecChkList;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class DataCollecChkListWrapper {

    private List<DataCollecChkList> updatedList = new ArrayList<>();

}
