/*
 * Gathers EarningFromtheClientProjection rows under a name label; the getter returns the stored
 * list itself, so appending rows through it and replacing the list with the setter both change
 * what this object holds.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.EarningFromtheClientProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class EarningFromtheClientDto {
    String name;
    /**
     * Begins as an empty ArrayList, giving zero rows until the caller adds some or sets a list.
     */
    List<EarningFromtheClientProjection> earningFromTheClientProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<EarningFromtheClientProjection> getEarningFromTheClientProjectionList() {
        return earningFromTheClientProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEarningFromTheClientProjectionList(List<EarningFromtheClientProjection> earningFromTheClientProjectionList) {
        this.earningFromTheClientProjectionList = earningFromTheClientProjectionList;
    }
}
