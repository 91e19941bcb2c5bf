/*
 * Holds one party's liability record with other banks: the customer name and id, a fetch type, a
 * general-info link and the child rows. The controller's save stamps its inherited audit fields
 * before forwarding it.
 */
package com.miterex.corporate.existingLiabilitiesOfPartyOtherBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ExistingLiabilitiesOfPartyOtherBank extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    /**
     * This must be non-null when saved, since the controller's save loops over it without a check.
     */
    private List<ExistingLiabilitiesOfPartyOtherBankChild> childList;
    private GeneralInfo generalInfo;
}
