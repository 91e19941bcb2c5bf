/*
 * Wraps the posted liabilities list, which starts empty, so an absent field yields no rows.
 */
package com.miterex.corporate.liabilitieswithfi;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class LiabilitiesWithFIWrapper {

  private List<LiabilitiesWithFI> liabilities = new ArrayList<>();

}
