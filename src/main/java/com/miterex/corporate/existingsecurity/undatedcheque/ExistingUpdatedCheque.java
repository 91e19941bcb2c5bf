/*
 * Holds one cheque-security row for a corporate client, linked to that client through generalInfo,
 * with Lombok generating the accessors.
 */
package com.miterex.corporate.existingsecurity.undatedcheque;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExistingUpdatedCheque extends BaseInfo {
    private Integer exist_upcheque_id;
    private String exis_no_of_leaf;
    private String amount;
    private String purpose;
    private String updated_cheque_remarks;
    private GeneralInfo generalInfo;

}
