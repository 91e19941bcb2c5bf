/*
 * Lombok data class for one customer's record and its child rows. A null id marks it as new, and
 * the controller stamps its inherited BaseInfo audit fields.
 */
package com.miterex.corporate.partnersDirectorsTrustees;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class PartnersDirectorsTrusteesDto extends BaseInfo {

    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;

    private List<PartnersDirectorsTrusteesChildDto> childList;
    private GeneralInfo generalInfo;



}
