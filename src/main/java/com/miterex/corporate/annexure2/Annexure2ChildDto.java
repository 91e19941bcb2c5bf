/*
 * Carries one annexure 2 reference entry: name, address, office and residence phones, fax, email,
 * national ID card and tax ID, plus a linked GeneralInfo, with Lombok-generated accessors.
 */
package com.miterex.corporate.annexure2;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class Annexure2ChildDto extends BaseInfo {

    private Long id;
    private String referenceName;
    private String referenceAddress;
    private String referenceOfficePhone;
    private String referenceResidencePhone;
    private String referenceFax;
    private String referenceEmailAddress;
    private String referenceNationalIdCard;
    private String referenceTaxIdNo;

    private GeneralInfo generalInfo;

}
