/*
 * One person in a proprietor record's child list; the relation is held both as a nested relation
 * object and as a separate id string.
 */
package com.miterex.corporate.familyMembersProprietor;

import com.miterex.corporate.settings.relationWithOwner.RelationWithOwnerDto;
import lombok.Data;

@Data
public class FamilyMembersProprietorChild {
    private Long id;
    private String personName;
    private String mobileNo;
    private RelationWithOwnerDto relationWithOwner;
    private String profession;
    private String educationQualifi;
    private String relationWithOwnerId;
    private String fetchType;
}
