/*
 * Form payload for the business background section; Lombok generates its accessors, and the audit
 * setters the controller calls are inherited from BaseInfo.
 */
package com.miterex.corporate.backgroundOfTheBusiness;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class BackgroundOfTheBusinessDto  extends BaseInfo {

    private Long id;

    private String familyBackgroundOfTheBusiness;

    private String businessExperience;

    private String educationalQualificationOfTheOwner;

    private String trainingOfTheSponsors;

    private GeneralInfo generalInfo;
}
