/*
 * Lombok data holder for one child row: the chosen ProposeSecurity, its document status, owning
 * GeneralInfo, and a separate string form of the security id.
 */
package com.miterex.corporate.proposedSecurityUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.proposeSecurity.ProposeSecurity;
import lombok.Data;

@Data
public class ProposedSecurityUpdatedChild {

    private Integer id;
    private ProposeSecurity proposeSecurity;
    private String documentStatus;
    private GeneralInfo generalInfo;
    private String proposeSecurityId;

}
