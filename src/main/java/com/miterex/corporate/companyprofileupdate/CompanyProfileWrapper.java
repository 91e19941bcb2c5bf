/*
 * Request body for batch saves. Its list starts empty rather than null.
 */
package com.miterex.corporate.companyprofileupdate;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class CompanyProfileWrapper {
    private List<CompanyProfileUpdate> companyProfileUpdates=new ArrayList<>();

}
