/*
 * Holds a single rating record as the body of the remote get response.
 */
package com.miterex.corporate.credRatCibRiskRat;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CredRatCibRiskRatWrapper {
    private CredRatCibRiskRatDto credRatCibRiskRat;
}
