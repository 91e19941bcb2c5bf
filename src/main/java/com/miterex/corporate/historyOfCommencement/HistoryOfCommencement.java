/*
 * Data holder for a corporate's history-of-commencement text; Lombok adds accessors, an empty
 * constructor and one taking id, details and generalInfo.
 */
package com.miterex.corporate.historyOfCommencement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class HistoryOfCommencement extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
