/*
 * Data record for one bank relationship. It inherits the base fields the controller stamps, such
 * as creator and creation date, and keeps its dates and amount as plain strings.
 */
package com.miterex.corporate.relationshipwithsoutheastbank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class RelationWithSoutheastBank extends BaseInfo {

    private Integer bank_relation_id;
    private String branch;
    private String nature;
    private String opening_date;
    private String sanction_date;
    private String amount;
    private String remarks;
    private String fetch_type;
    private String accountNo;
    private String creditLineName;
    private GeneralInfo generalInfo;

}
