/*
 * Lombok-generated data holder linking a DebtStructure setting to an account number and serial
 * number.
 */
package com.miterex.corporate.debtstructure;

import com.miterex.corporate.settings.debtstructure.DebtStructure;
import lombok.Data;

@Data
public class DeptStructureChild {
    private Long id;
    private DebtStructure debtStructure;
    private String accountNo;
    private Integer serialNo;
}
