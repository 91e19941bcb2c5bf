/*
 * Exposes GET endpoints that list candidate users for corporate workflow tasks as UserInfo
 * objects, delegating each query to UserListForWorkflowCorporate. The branch-level endpoint reads
 * the logged-in user from the security context. The other endpoints pass their request parameters
 * straight through.
 */
package com.miterex.corporate.corporateWorkflowDetails;

import com.miterex.user.UserPrincipal;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/corporate")
public class CorporateWorkflowDetailsController {

    @Autowired
    private UserListForWorkflowCorporate userListForWorkflowCorporate;

    @GetMapping("/getUserListForBranchLevelRetails")
    public List<UserInfo> getBranchLevelUsers(@RequestParam(value = "tc", required = true) String taskCode,@RequestParam(value = "branchCode", required = false) String bankBranchCode) {
        // The branch code falls back to the logged-in user's branch code when the request omits
        // branchCode.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String branchCode= null;

        if (bankBranchCode== null) {
            branchCode = user.getBranchCode();
        }
        else{
            branchCode = bankBranchCode;
        }
        // getBranchLevelUsersRetail replaces the branch code with the branch id of the logged-in
        // user, so the value chosen above does not reach the query.
        return userListForWorkflowCorporate.getBranchLevelUsersRetail(taskCode, user.getModule(), branchCode);
    }

    @GetMapping("/getUserListBCOForCM")
    public List<UserInfo> getBCOUserForCM(@RequestParam("user_id") String userId) {
        // The user_id must be numeric; otherwise the service catches the parse error and returns
        // an empty list.
        return userListForWorkflowCorporate.userBCOForCM(userId);
    }

    @GetMapping("/getRespectiveUser")
    public List<UserInfo> getRespectiveUser(@RequestParam("tc") String taskCode, @RequestParam("pid") String processId) {
        return userListForWorkflowCorporate.getRespectiveUser(taskCode, processId);
    }

    @GetMapping("/getUserFromOtherBranch")
    public List<UserInfo> getUserFromOtherBranch(@RequestParam("tc") String taskCode, @RequestParam("branchId") String branchId) {
        // The service takes the branch id first and the task code second, which is the reverse of
        // the order of the request parameters.
        return userListForWorkflowCorporate.getUserByTaskCodeAndBranchCode(branchId,taskCode);
    }
}
