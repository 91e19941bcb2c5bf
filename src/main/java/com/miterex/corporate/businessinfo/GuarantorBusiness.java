/*
 * Groups a guarantor's business name and general info with its set of facility lines.
 */
package com.miterex.corporate.businessinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashSet;
import java.util.Set;

@Data
@EqualsAndHashCode(callSuper = false)

public class GuarantorBusiness extends BaseInfo {
    private Long id;
    private String businessName;

    private GeneralInfo generalInfo;

    /**
     * Entries equal on their own fields collapse into one, since BusinessInfo equality skips
     * BaseInfo fields.
     */
    private Set<BusinessInfo> business_info_list= new HashSet<>();
}
