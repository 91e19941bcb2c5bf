/*
 * User id, first name and user name, built either empty or from all three values in their declared
 * order.
 */
package com.miterex.corporate.corporateWorkflowDetails;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserInfo {
    private String userId;
    private String firstName;
    private String userName;
}
