/*
 * Holds a save request's records under the JSON name relation_with_sebl, empty by default.
 */
package com.miterex.corporate.relationshipwithsoutheastbank;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RelationWithSoutheastBankWrapper {

    private List<RelationWithSoutheastBank>  relation_with_sebl = new ArrayList<>();
}
