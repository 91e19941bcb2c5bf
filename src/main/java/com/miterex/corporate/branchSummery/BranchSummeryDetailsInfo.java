/*
 * Integer id with a label name, as a plain Lombok data holder.
 */
package com.miterex.corporate.branchSummery;

import lombok.Data;

@Data
public class BranchSummeryDetailsInfo {
    private Integer id;
    private String labelName;
}
