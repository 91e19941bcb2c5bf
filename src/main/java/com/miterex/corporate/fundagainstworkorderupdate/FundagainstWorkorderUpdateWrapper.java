/*
 * Request body for save; its list starts empty rather than null.
 */
package com.miterex.corporate.fundagainstworkorderupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class FundagainstWorkorderUpdateWrapper {

    private List<FundagainstWorkorderUpdate> fundagainstWorkorderUpdates = new ArrayList<>();
}
