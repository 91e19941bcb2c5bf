/*
 * Data holder for a proprietor's family-member record, with Lombok-generated accessors; the
 * creator and creation-date setters used before saving come from BaseInfo, not from this class.
 */
package com.miterex.corporate.familyMembersProprietor;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class FamilyMembersProprietor extends BaseInfo {
    private Long id;
    private String customerName;
    private String personName;
    private String designation;
    private String customerId;
    private GeneralInfo generalInfo;
    private String fetchType;
    private List<FamilyMembersProprietorChild> childList;
}
