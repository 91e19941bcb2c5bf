/*
 * Address record of one applicant within a corporate application, with its child rows; equals and
 * hashCode ignore every field inherited from BaseInfo.
 */
package com.miterex.corporate.addressTheApplicant;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AddressTheApplicant extends BaseInfo {

    private Long id;
    private String customerName;
    private String customerId;
    private GeneralInfo generalInfo;
    private String fetchType;
    private List<AddressTheApplicantChild> childList;
}
