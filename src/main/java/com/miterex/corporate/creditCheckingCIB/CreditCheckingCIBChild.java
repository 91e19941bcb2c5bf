/*
 * One account row of a CIB credit check, holding outstanding and overdue amounts split into funded
 * and non-funded parts, a total field for each, and a classification and remarks.
 */
package com.miterex.corporate.creditCheckingCIB;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CreditCheckingCIBChild {
    private Integer id;
    private String accountTitle;
    private double osFunded;
    private double osNonFunded;
    private double osTotal;
    private double overDueFunded;
    private double overDueNonFunded;
    private double overDueTotal;
    private String classification;
    private String remarks;
    private GeneralInfo generalInfo;
}
