/*
 * Keys a list of DebtStructureProjection rows by a position string rather than a name; the list
 * starts empty and is shared by reference through its getter and setter.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.DebtStructureProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class DebtStructureDto {
    String position;
    List<DebtStructureProjection> debtStructureProjectionList = new ArrayList<>();

    public String getPosition() {
        return position;
    }

    public List<DebtStructureProjection> getDebtStructureProjectionList() {
        return debtStructureProjectionList;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDebtStructureProjectionList(List<DebtStructureProjection> debtStructureProjectionList) {
        this.debtStructureProjectionList = debtStructureProjectionList;
    }
}
