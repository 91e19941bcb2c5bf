/*
 * Audit observation record with an id, two text fields named for the two banks and a linked
 * GeneralInfo; Lombok generates constructors and accessors.
 */
package com.miterex.corporate.auditReportObservation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class AuditReportObservation extends BaseInfo {

    private Long id;
    private String bangladeshBank;
    private String ourBank;
    private GeneralInfo generalInfo;

}
