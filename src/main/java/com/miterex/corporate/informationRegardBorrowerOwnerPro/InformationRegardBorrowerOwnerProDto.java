/*
 * Holds one borrower/owner property record tied to a corporateId string; Lombok generates
 * accessors, and equals/hashCode ignore the inherited BaseInfo audit fields.
 */
package com.miterex.corporate.informationRegardBorrowerOwnerPro;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class InformationRegardBorrowerOwnerProDto extends BaseInfo {

    private Long id;

    private String title;

    private String scheduleStatus;

    private String nameApplicantBorrower;

    private String nameOwner;

    private String relationship;

    private String corporateId;
}
