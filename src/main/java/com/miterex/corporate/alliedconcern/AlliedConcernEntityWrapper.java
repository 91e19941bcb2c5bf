/*
 * Request body for save; the list defaults to empty, so an omitted field posts an empty list.
 */
package com.miterex.corporate.alliedconcern;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper=false)
public class AlliedConcernEntityWrapper {

    private List<AlliedConcernEntity> allied_concerns = new ArrayList<>();
}
