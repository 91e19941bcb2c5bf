/*
 * Carries one teacher verification record as JSON between the controller and the card service.
 * Audit fields come from BaseInfo, and unknown properties are ignored when reading.
 */
package com.miterex.cardgateway.branchverification.teacherverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper false, equality ignores inherited BaseInfo fields, so records differing only in
 * audit stamps compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeacherVrDto extends BaseInfo {
    /**
     * Null here makes the controller's save treat the record as new.
     */
    private Long tvId;
    private Long customerId;

    private String siteVis;

    private String visitBy;

    private String visDate;

    private String locOfTution;

    private String major;

    private String totStudent;

    private String durationOfTution;

    private String level;

    private String tutionFee;

    private String exper;

    private String batchNo;

    private String totIncome;

    private String stdntPerBatch;

    private String setUp;

    private String comment;

}
