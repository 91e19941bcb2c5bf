/*
 * Carries one work order information record: its id, free-text details and owning corporate id,
 * plus the audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.workOrderInformation;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class WorkOrderInformation extends BaseInfo {
    private Long id;
    private String details;
    private String corporateId;
}
