/*
 * Declaration checklist payload sent to and returned by the corporate service. It holds an id, one
 * string answer per checklist item, the owning corporate's GeneralInfo and BaseInfo audit fields.
 */
package com.miterex.corporate.declarationChecklist;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeclarationChecklistDto extends BaseInfo {

    /**
     * The save handler treats a null id as a new checklist when choosing which audit stamps to
     * set.
     */
    private Long id;
    private String allProcedures;
    private String allNecessary;
    private String documentExist;
    private String documentEstablish;
    private String allAssetOffer;
    private String securityDocument;
    private String borrowerShareholderDirector;
    private String borrowerRelatedToDirectorOther;
    private String proposalComplying;
    private GeneralInfo generalInfo;

}
