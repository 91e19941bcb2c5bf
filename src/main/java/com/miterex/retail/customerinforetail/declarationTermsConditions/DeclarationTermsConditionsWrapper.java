/*
 * Request and reply body for declaration saves and lookups: the records plus toBeDeletedIds, which
 * the controller forwards without reading.
 */
package com.miterex.retail.customerinforetail.declarationTermsConditions;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DeclarationTermsConditionsWrapper {

    private List<DeclarationTermsConditions> entityList;
    private List<Long> toBeDeletedIds;
}
