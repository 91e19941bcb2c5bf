/*
 * Holds one constitution row that is serialized to JSON for the corporate service; Lombok
 * generates its accessors, and equality ignores BaseInfo fields because callSuper is false.
 */
package com.miterex.corporate.constitution;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Constitution extends BaseInfo {
    private Long constitution_id;
    private String name_of_propitor;
    private String designation;
    private String fiName;
    private String parcentage_of_share;
    private String no_of_share;
    private String director_of_company;
    private String fetch_type;
    private GeneralInfo generalInfo;


}
