/*
 * A name with a list of BtbProjection entries that starts empty. The fields are package-private,
 * but Lombok adds public accessors.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.BtbProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class BtbDto {
    String name;
    List<BtbProjection> btbProjectionList = new ArrayList<>();
}
