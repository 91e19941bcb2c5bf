/*
 * Carries a name and a list of FdbIdbpProjection rows, initialised empty so rows can be added
 * straight away.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FdbIdbpProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FdbpIdbpDto {
    String name;
    List<FdbIdbpProjection> fdbIdbpProjectionList = new ArrayList<>();
}
