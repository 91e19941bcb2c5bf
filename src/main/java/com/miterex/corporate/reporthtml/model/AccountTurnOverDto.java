/*
 * Mutable Lombok bean pairing a name with account turnover projections.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.AccountTurnOverProjection;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class AccountTurnOverDto {
    /**
     * Package-private, so same-package code may bypass the generated accessors.
     */
    String name;
    List<AccountTurnOverProjection> accountTurnOverDetails  = new ArrayList<>();
}
