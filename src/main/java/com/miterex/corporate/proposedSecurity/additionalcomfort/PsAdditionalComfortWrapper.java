/*
 * Binds a request body whose ps_adds array holds the entries; the list starts out empty.
 */
package com.miterex.corporate.proposedSecurity.additionalcomfort;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class PsAdditionalComfortWrapper {
  private List<PsAdditionalComfort> ps_adds = new ArrayList<>() ;
}
