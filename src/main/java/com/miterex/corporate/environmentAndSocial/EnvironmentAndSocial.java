/*
 * Carries a corporate record's environment and social assessment texts plus its GeneralInfo, with
 * Lombok getters, setters and both constructors.
 */
package com.miterex.corporate.environmentAndSocial;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "escalationMatrix", "environmentAndSocialActionPlan", "otherBankReport", "adequacyAndExtent", "probablePrice", "riskAndCompliance", "generalInfo"})))
@NoArgsConstructor
public class EnvironmentAndSocial extends BaseInfo {

    // The save controller treats a null id as a new record and a non-null id as an update.
    private Long id;
    private String escalationMatrix;
    private String environmentAndSocialActionPlan;
    private String otherBankReport;
    private String adequacyAndExtent;
    private String probablePrice;
    private String riskAndCompliance;
    private GeneralInfo generalInfo;

}
