/*
 * Batch payload: sister-concern records to save and ids to delete; the service replies in the same
 * shape.
 */
package com.miterex.corporate.nameOfSisterConcern;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class NameOfSisterConcernReq {

    private List<NameOfSisterConcern> entityList;
    private List<Long> toBeDeletedIds;
}
