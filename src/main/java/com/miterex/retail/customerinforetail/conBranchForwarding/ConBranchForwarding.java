/*
 * Holds a loan's branch forwarding memo fields, recipient, route, subject, account and body, as
 * one record, with getters, setters and both constructors generated by Lombok.
 */
package com.miterex.retail.customerinforetail.conBranchForwarding;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConBranchForwarding extends BaseInfo {
    private Long id;
    private String toDestined;
    private String through;
    private String subject;
    private String account;
    private String body;
    private Long loanId;
}
