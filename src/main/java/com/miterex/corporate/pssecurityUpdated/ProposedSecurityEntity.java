/*
 * Record tying one proposed security setting to general info and a document status, along with the
 * fields it inherits from BaseInfo.
 */
package com.miterex.corporate.pssecurityUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.proposeSecurity.ProposeSecurity;
import lombok.Data;

@Data
public class ProposedSecurityEntity extends BaseInfo
{
    private Integer id;

    private ProposeSecurity proposeSecurity;

    private String documentStatus;

    private GeneralInfo generalInfo;

}
