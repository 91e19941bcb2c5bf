/*
 * Holds one customer's CIB credit check: a customer name, a list of per-account rows and the
 * linked corporate, with generated equality ignoring inherited fields.
 */
package com.miterex.corporate.creditCheckingCIB;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper=false)
@ToString
public class CreditCheckingCIB extends BaseInfo {
    private Long id;
    private String customerName;
    private List<CreditCheckingCIBChild> childList;
    private GeneralInfo generalInfo;

}
