/*
 * Carries one salaried-person checklist between the form, the controller and the card service as
 * JSON. Lombok @Data generates the accessors, and the audit setters that the controller calls come
 * from BaseInfo.
 */
package com.miterex.cardgateway.lookup.checkListSalariedPerson;

import com.miterex.base.BaseInfo;

import javax.persistence.Column;

import lombok.Data;

@Data
public class CheckListSalariedPersonDto extends BaseInfo {

    /**
     * A null id means a new record to the controller's save branch.
     */
    private Long id;
    /**
     * The LONGTEXT column definitions are JPA mapping metadata; they do not affect how these
     * fields bind from the form or serialize to JSON.
     */
    @Column(columnDefinition = "LONGTEXT")
    private String salaryReflectedBankStatement;
    @Column(columnDefinition = "LONGTEXT")
    private String companyCategory;
    @Column(columnDefinition = "LONGTEXT")
    private String meetIncomeParam;
    @Column(columnDefinition = "LONGTEXT")
    private String totalServiceLength;
    @Column(columnDefinition = "LONGTEXT")
    private String jobStatus;
    @Column(columnDefinition = "LONGTEXT")
    private String dbrWithinRange;
    @Column(columnDefinition = "LONGTEXT")
    private String multiplierWithinParam;
    @Column(columnDefinition = "LONGTEXT")
    private String cpvReportFormat;
}
