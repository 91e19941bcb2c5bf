/*
 * A customer's turnover at other banks, as a parent record holding per-account child rows and the
 * linked general info; Lombok builds accessors, and equality ignores fields inherited from
 * BaseInfo.
 */
package com.miterex.corporate.turnOverOtherBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class TurnOverOtherBank extends BaseInfo {

    private int id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<TurnOverOtherBankChild> childList;
    private GeneralInfo generalInfo;
}
