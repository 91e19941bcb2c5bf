/*
 * Carries guarantor records, plus ids to delete, between the controller and the retail service in
 * both directions.
 */
package com.miterex.retail.customerinforetail.guarantorInfoConsumer;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GuarantorInfoConsumerWrapper {

    private List<GuarantorInfoConsumer> guarantorInfoConsumerList;
    private List<Long> toBeDeletedIds;

    /**
     * This constructor leaves toBeDeletedIds null.
     */
    public GuarantorInfoConsumerWrapper(List<GuarantorInfoConsumer> entities) {
        this.guarantorInfoConsumerList = entities;
    }
}
