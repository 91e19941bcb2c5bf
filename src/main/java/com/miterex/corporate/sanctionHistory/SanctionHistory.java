/*
 * A customer's sanction history record, sent to and received from the corporate service as JSON,
 * with audit fields from BaseInfo and a list of child entries.
 */
package com.miterex.corporate.sanctionHistory;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SanctionHistory extends BaseInfo {


    private Long id;

    private String customerName;

    private String customerId;

    private String fetchType;

    /**
     * The save endpoint loops over this list without a null check, so it must be non-null when the
     * record is saved.
     */
    private List<SanctionHistoryChild> childList;

    private GeneralInfo generalInfo;
}
