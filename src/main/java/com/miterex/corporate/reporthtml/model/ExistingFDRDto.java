/*
 * Pairs a name with ExistingFDRProjection rows; the list field starts as an empty ArrayList and
 * the setter stores whatever list reference it receives, null included, without copying.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ExistingFDRProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class ExistingFDRDto {
    String name;
    List<ExistingFDRProjection> existingFDRProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ExistingFDRProjection> getExistingFDRProjectionList() {
        return existingFDRProjectionList;
    }

    /**
     * The name is only a label; nothing here checks it for null or blank values.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setExistingFDRProjectionList(List<ExistingFDRProjection> existingFDRProjectionList) {
        this.existingFDRProjectionList = existingFDRProjectionList;
    }
}
