/*
 * Holds a loan's decline letter, its subject, body and copy list, as one record, with getters,
 * setters and both constructors generated by Lombok.
 */
package com.miterex.retail.customerinforetail.conDeclineLetter;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConDeclineLetter extends BaseInfo {
    private Long id;
    private String subject;
    private String body;
    private String copyTo;
    private Long loanId;
}
