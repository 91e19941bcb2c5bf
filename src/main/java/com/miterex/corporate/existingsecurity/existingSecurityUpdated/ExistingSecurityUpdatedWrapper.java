/*
 * Request body for the save endpoint, holding the list of updated security records. The list
 * starts empty, so a new wrapper holds zero records rather than null.
 */
package com.miterex.corporate.existingsecurity.existingSecurityUpdated;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class ExistingSecurityUpdatedWrapper {

    private List<ExistingSecurityUpdated> updatedList = new ArrayList<>();
    public ExistingSecurityUpdatedWrapper() {

    }

    public List<ExistingSecurityUpdated> getUpdatedList() {
        return updatedList;
    }

    public void setUpdatedList(List<ExistingSecurityUpdated> updatedList) {
        this.updatedList = updatedList;
    }
}
