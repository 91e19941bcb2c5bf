/*
 * Holds one party's requested facilities: customer identifiers, a fetch type and a list of child
 * facility rows, each carrying audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.facilitiesAskedByParty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class FacilitiesAskedByParty extends BaseInfo {
    /**
     * A null id marks a new record, so save stamps the created fields; any other value gets the
     * modified fields.
     */
    private Long id;

    private String customerName;
    private String customerId;
    private String fetchType;

    private List<FacilitiesAskedByPartyChild> childList;
    private GeneralInfo generalInfo;
}
