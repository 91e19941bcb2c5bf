/*
 * Holds one marketing forwarding record for a loan, linked by loanId, with its toDestined, ref,
 * body and copyTo text; the controller sends it as JSON and reads it back.
 */
package com.miterex.retail.customerinforetail.conMarketingForwarding;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

/**
 * The ConstructorProperties names, in field order, let JSON binding use the all-args constructor,
 * which excludes the fields inherited from BaseInfo.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "toDestined", "ref","body", "copyTo", "loanId"})))
public class ConMarketingForwarding extends BaseInfo {

    private Long id;
    private String toDestined;
    private String ref;
    private String body;
    private String copyTo;
    private Long loanId;
}
