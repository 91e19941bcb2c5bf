/*
 * Parent record for one customer's buildup FDR particulars. It holds its child rows and the audit
 * fields it inherits from BaseInfo.
 */
package com.miterex.corporate.particularsOfBuildupFdr;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
public class ParticularsOfBuildupFdr extends BaseInfo {
    /**
     * A null id marks a new record: the controller then stamps created fields, and otherwise
     * stamps modified fields.
     */
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ParticularsOfBuildupFdrChild> childList;
    private String corporateId;

    public ParticularsOfBuildupFdr(){
    }
}
