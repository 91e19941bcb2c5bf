/*
 * Save request body for time loan updates; the list starts empty.
 */
package com.miterex.corporate.timeLoanUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TimeLoanUpdatedWrapper {
  private List<TimeLoanUpdated> updatedList = new ArrayList<>();
}
