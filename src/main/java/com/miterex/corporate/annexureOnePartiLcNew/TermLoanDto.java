/*
 * Holds one labelled field value with its id, parent index and corporate id.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor covers only these seven fields, not those of BaseInfo.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TermLoanDto extends BaseInfo {
    private Long id;
    private Integer parentIndex;
    private String slNo;
    private String labelName;
    private String fieldValue;
    private boolean staticFlag;
    private String corporateId;


}
