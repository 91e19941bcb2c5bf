/*
 * Holds one sister-concern record: company name and address, owners, business nature, shareholding
 * kept as text, and the owning corporate id, plus inherited BaseInfo audit fields.
 */
package com.miterex.corporate.nameOfSisterConcern;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class NameOfSisterConcern extends BaseInfo {
    private Long id;
    private String nameAndAddressOfTheCompany;
    private String nameOfOwners;
    private String natureOfBusiness;
    private String percentageOfShareHolding;
    private String corporateId;

}
