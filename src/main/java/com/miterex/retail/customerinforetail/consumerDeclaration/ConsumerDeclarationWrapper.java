/*
 * Request and response body for declaration saves and lookups: the entities, plus a toBeDeletedIds
 * list that this controller forwards without reading.
 */
package com.miterex.retail.customerinforetail.consumerDeclaration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConsumerDeclarationWrapper {
    private List<ConsumerDeclaration> entityList;
    private List<Long> toBeDeletedIds;
}
