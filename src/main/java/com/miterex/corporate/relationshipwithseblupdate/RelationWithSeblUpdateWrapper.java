/*
 * Carries the save request's record list, which stays empty rather than null when the body omits
 * it.
 */
package com.miterex.corporate.relationshipwithseblupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RelationWithSeblUpdateWrapper {
    private List<RelationWithSeblUpdate> relationWithSeblUpdates = new ArrayList<>();

}
