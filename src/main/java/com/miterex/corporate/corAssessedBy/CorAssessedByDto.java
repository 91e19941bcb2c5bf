/*
 * Assessed-by data for one corporate record, with its child entries, sent to and read from the
 * corporate service.
 */
package com.miterex.corporate.corAssessedBy;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class CorAssessedByDto extends BaseInfo {
    private Long id;
    private String customerName;
    private  String customerId;
    private  String fetchType;
    private String assessmentDate;
    private List<CorAssessedByChildDto> childList;
    private  String corporateId;
}
