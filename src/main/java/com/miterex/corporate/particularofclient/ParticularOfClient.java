/*
 * Holds a client's contact particulars (tin, telephone, fax, email and web address) and links them
 * to a corporate record, a loan record and a list of addresses. Lombok supplies accessors,
 * toString, and equals/hashCode that skip the BaseInfo fields.
 */
package com.miterex.corporate.particularofclient;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.financialinfo.LoanBasicInfo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ParticularOfClient extends BaseInfo {

    private Long particular_id;

    private String tin;

    private String telephone_no;

    private String fax_no;

    private String email;

    private String web_address;

    private GeneralInfo generalinfo;

    private LoanBasicInfo loanBasicInfo;

    private List<Address> address;
}
