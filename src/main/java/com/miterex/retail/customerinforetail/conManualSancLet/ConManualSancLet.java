/*
 * Holds one manual sanction letter for a loan, linked by loanId, with its ref, body and copyTo
 * text; the controller sends it as JSON and reads it back.
 */
package com.miterex.retail.customerinforetail.conManualSancLet;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

/**
 * The ConstructorProperties names let JSON binding use the all-args constructor, which covers only
 * this class's fields and not those inherited from BaseInfo.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "ref","body", "copyTo", "loanId"})))
public class ConManualSancLet extends BaseInfo {

    private Long id;
    private String ref;
    private String body;
    private String copyTo;
    private Long loanId;
}
