/*
 * Request body for save, holding the rows under timeloanos_list; starts empty.
 */
package com.miterex.corporate.timeloanos;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TimeloanosWrapper {

   private List<Timeloanos> timeloanos_list = new ArrayList<>();
}
