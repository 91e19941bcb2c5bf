/*
 * Data record for one existing shares-or-bonds row: the beneficiary name, share count, face value
 * and market-value amount, all held as strings, plus general info carrying the corporate id.
 */
package com.miterex.corporate.existingsecurity.existingshareandbonds;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ExistingSharesBonds extends BaseInfo {
    private String name_of_beneficiary;
    private String no_of_shares;
    private String face_value;
    private String mv_amount;
    private GeneralInfo generalInfo;
}
