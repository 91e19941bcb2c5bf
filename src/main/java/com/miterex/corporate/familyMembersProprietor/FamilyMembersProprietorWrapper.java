/*
 * Request body for the batch save; the list starts empty rather than null.
 */
package com.miterex.corporate.familyMembersProprietor;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FamilyMembersProprietorWrapper {
    private List<FamilyMembersProprietor> updatedList = new ArrayList<>();
}
