/*
 * Request body for saving: a JSON array under the concern_Name key, empty by default.
 */
package com.miterex.corporate.relationshipwithsoutheastbank.relationshipupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RelationWithSeblBankWrapper {
    private List<RelationWithSeblBank> concern_Name = new ArrayList<>();

}
