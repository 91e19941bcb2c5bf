/*
 * One FDR row under a ParticularsOfBuildupFdr, holding account number, dates and values as
 * strings, plus the audit fields it inherits.
 */
package com.miterex.corporate.particularsOfBuildupFdr;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class ParticularsOfBuildupFdrChild extends BaseInfo {
    /**
     * The controller stamps this row's audit fields by its parent's id, not this one, so a new
     * child under an existing parent gets modified fields.
     */
    private Long id;
    private String fdrAcNo;
    private String issuingDate;
    private String favouring;
    private String faceValue;
    private String bookValue;
    private String remarks;
    private String corporateId;

    public ParticularsOfBuildupFdrChild(){}
}
