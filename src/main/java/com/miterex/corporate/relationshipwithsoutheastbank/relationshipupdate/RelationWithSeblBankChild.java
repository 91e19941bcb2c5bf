/*
 * One account row holding branch, account number, nature, opening and sanction dates, amount and
 * remarks, all as plain strings.
 */
package com.miterex.corporate.relationshipwithsoutheastbank.relationshipupdate;

import lombok.Data;

@Data
public class RelationWithSeblBankChild {
    private Long id;
    private String branch;
    private String accountNo;
    private String nature;
    private String opening_date;
    private String sanction_date;
    private String amount;
    private String remarks;
}
