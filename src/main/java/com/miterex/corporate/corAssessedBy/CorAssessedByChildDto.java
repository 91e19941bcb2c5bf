/*
 * One assessed-by and re-assessed-by entry carried in the childList of CorAssessedByDto.
 */
package com.miterex.corporate.corAssessedBy;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class  CorAssessedByChildDto extends BaseInfo {
    private  Long id;
    private  String assessedBy;
    private String reAssessedby;
    private String corporateId;
}
