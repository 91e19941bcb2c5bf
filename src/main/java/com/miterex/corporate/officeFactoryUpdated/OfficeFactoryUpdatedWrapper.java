/*
 * Request body for the updated-entries save; the list starts empty, not null.
 */
package com.miterex.corporate.officeFactoryUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class OfficeFactoryUpdatedWrapper {

    private List<OfficeFactoryUpdated> updatedList = new ArrayList<>();
}
