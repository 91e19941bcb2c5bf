/*
 * Holds one proposed land record as plain strings; Lombok @Data generates accessors, equals,
 * hashCode, toString and a no-argument constructor.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ProposedLandProjection {
    private String customer_NAME;

    private String remarks;

    private String surveyor;

    private String survey_DATE;

    private String location;

    private String owner;

    private String branch_VER_DT;

    private String fsum_SMV;

    private String fsum_SDV;

    private String fsum_BMV;

    private String dvs;

    private String branchmv;

    private String branchdv;

    private String fsum_BDV;

    private String property_DETAIL;

    private String mark_BY_SURVEYOR;

}
