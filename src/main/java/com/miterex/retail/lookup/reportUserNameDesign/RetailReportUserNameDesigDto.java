/*
 * Carries the report signature block: four numbered name and designation pairs plus the audit
 * fields inherited from BaseInfo, with Lombok @Data generating accessors.
 */
package com.miterex.retail.lookup.reportUserNameDesign;

import com.miterex.base.BaseInfo;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
public class RetailReportUserNameDesigDto extends BaseInfo {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;
    private String userName1;
    private String userDesign1;
    private String userName2;
    private String userDesign2;
    private String userName3;
    private String userDesign3;
    private String userName4;
    private String userDesign4;

}
