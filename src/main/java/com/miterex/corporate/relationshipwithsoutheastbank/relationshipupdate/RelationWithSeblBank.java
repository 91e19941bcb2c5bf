/*
 * Data holder for a concern's relationship with the bank; Lombok generates its accessors, equality
 * and toString.
 */
package com.miterex.corporate.relationshipwithsoutheastbank.relationshipupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class RelationWithSeblBank extends BaseInfo {
    private Long id;
    private String concernName;
    private GeneralInfo generalInfo;

    /**
     * Child entries start as an empty set, so a new object never holds null here.
     */
    private Set<RelationWithSeblBankChild> relationship_bank_entity_list = new HashSet<>();
}
