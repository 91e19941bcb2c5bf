/*
 * Request body for saving; the list defaults to empty rather than null.
 */
package com.miterex.corporate.termloanliabilities;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TermLoanLiabilityWrapper {
    private List<TermLoanLiabilities> termLoanLiabilities = new ArrayList<>();
}
