/*
 * Request body for the address save, holding the addresses to store.
 */
package com.miterex.corporate.addressTheApplicant;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AddressTheApplicantWrapper {
    /**
     * Starts empty, so a request that omits this field still gives save an empty list to loop
     * over.
     */
    private List<AddressTheApplicant> updatedList=new ArrayList<>();
}
