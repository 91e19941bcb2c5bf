/*
 * Lombok data holder for a customer's turnover record, with per-account child rows and a
 * GeneralInfo link; the controller uses it for both the save payload and the read results.
 */
package com.miterex.corporate.turnOverOurBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class TurnOverOurBank extends BaseInfo {

    private int id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<TurnOverOurBankChild> childList;
    private GeneralInfo generalInfo;

}
