/*
 * Data record for an updated existing-security entry: an id, customer name, child rows and the
 * related general info. Equality and hashing use only these four fields, not inherited ones.
 */
package com.miterex.corporate.existingsecurity.existingSecurityUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ExistingSecurityUpdated extends BaseInfo {
    private Integer id;
    private String customerName;
    private List<ExistingSecurityUpdatedChild> childList;
    private GeneralInfo generalInfo;

}
