/*
 * Builds UserInfo lists of id, first name and username for workflow task assignment, from
 * UserRepository native queries or a Hibernate Criteria lookup. The query rows are Object arrays
 * whose positions 0, 1 and 2 hold the id, first name and username, and any row with an empty id is
 * dropped. The branch-level lookup reads the authenticated UserPrincipal from the security
 * context, so it needs a logged-in request.
 */
package com.miterex.corporate.corporateWorkflowDetails;

import com.miterex.user.User;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Repository;

/**
 * Retrieves lists of users based on role.
 */
@Repository
@Transactional
public class UserListForWorkflowCorporate {
    private static final Logger log = LoggerFactory.getLogger(UserListForWorkflowCorporate.class);

    @Autowired
    private EntityManager entityManager;
    @Autowired
    private UserRepository userRepository;
    @Value("${head_ofc.branch_id}")
    private int headOfc_branchId;

    public List<UserInfo> getBranchLevelUsersRetail(String  taskCode, String module, String branchCode) {
        List<UserInfo> userInfos = new ArrayList<>();
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Long currentUserId = userPrincipal.getId();
        // the branch of the logged-in user replaces the given branch code
        Long branch_code = userRepository.getBranchId(currentUserId);

        // If the user has no branch row, getBranchId can return null, and toString would then
        // throw NullPointerException.
        branchCode = branch_code.toString();

        List<Object[]> tuples = new ArrayList<>();

        // Codes COFT006, COFTR1006, COFT007 and COFTR1007 search every branch in the user's zone;
        // all other codes search only the one branch resolved above.
        if (taskCode.equals("COFT006") || taskCode.equals("COFTR1006")) {

            tuples = userRepository.getZonalLevelUsersList(userPrincipal.getZoneId(), taskCode);



        } else if (taskCode.equals("COFT007") || taskCode.equals("COFTR1007")) {

            tuples = userRepository.getZonalLevelUsersList(userPrincipal.getZoneId(), taskCode);


        }

        else {

            tuples = userRepository.getBranchLevelUsersRetail(branchCode, taskCode);

        }

        for (Object[] tuple: tuples) {

            // A null id column would throw here; getRespectiveUser instead maps null columns to
            // empty strings.
            String userId = tuple[0].toString();

            String firstName = (String) tuple[1];
            String username = (String) tuple[2];

            if (!userId.isEmpty()) {
                UserInfo userInfo = new UserInfo(userId, firstName, username);
                userInfos.add(userInfo);
            }

        }
        return userInfos;
    }

    /**
     * Uses the given branch id directly, with no zone lookup and no security-context read; if the
     * query fails, the error is printed and the result is an empty list.
     */
    public List<UserInfo> getUserByTaskCodeAndBranchCode(String branchId, String taskCode) {
        List<UserInfo> userInfos = new ArrayList<>();

        List<Object[]> tuples = new ArrayList<>();

        try {
            tuples = userRepository.getBranchLevelUsersRetail(branchId, taskCode);
        }catch (Exception e){
            e.printStackTrace();
        }

        for (Object[] tuple: tuples) {

            String userId = tuple[0].toString();

            String firstName = (String) tuple[1];
            String username = (String) tuple[2];

            if (!userId.isEmpty()) {
                UserInfo userInfo = new UserInfo(userId, firstName, username);
                userInfos.add(userInfo);
            }

        }
        return userInfos;
    }
    /**
     * Matches users by the parsed userId; a non-numeric id makes parseLong throw inside the try,
     * so the result is an empty list.
     */
    public List<UserInfo> userBCOForCM(String userId) {
        Session session = this.entityManager.unwrap(Session.class);
        List<UserInfo> userInfos = new ArrayList<>();
        try {
            Criteria crt = session.createCriteria(User.class);

            crt.add(Restrictions.eq("userId", Long.parseLong(userId)));
            List<User> users = (List<User>) crt.list();

            for (User user : users) {
                UserInfo userInfo = new UserInfo(user.getUserId().toString(), user.getFirstName(), user.getUsername());
                userInfos.add(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return userInfos;
    }

    public List<UserInfo> getRespectiveUser(String  taskCode, String processId) {
        List<UserInfo> userInfos = new ArrayList<>();

        List<Object[]> tuples = new ArrayList<>();
        // The task code only selects which list is sent, and the query returns the assignee of the
        // newest task in processId whose category is any code in that list; for example, COFTR1002
        // sends all eight RM codes, so the assignee of a later COFT002 task would be returned.
        List<String> taskListRM = Arrays.asList("COFT002","COFTR1002","COFTR2002","COFTR3002","COFTR4002","COFTR5002","COFTR6002","COFTR8002"); //RM
        List<String> taskListDO = Arrays.asList("COFT013","COFTR1013","COFTR2013","COFTR3013","COFTR4013","COFTR5013","COFTR6013","COFTR7013","COFTR8013","COFTR9013"); //DO

        if(taskListRM.contains(taskCode)) {
            try {
                tuples = userRepository.getRespectiveUser(taskListRM, processId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The two lists share no code, so at most one query runs; a code in neither list leaves
        // tuples empty and the result empty.
        if(taskListDO.contains(taskCode)) {
            try {
                tuples = userRepository.getRespectiveUser(taskListDO, processId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Object[] tuple: tuples) {

            // Null columns become empty strings, so a row with a null id is dropped by the check
            // below.
            String userId = tuple[0] != null ? String.valueOf(tuple[0]) : "";
            String firstName = tuple[1] != null ? String.valueOf(tuple[1]) : "";
            String username = tuple[2] != null ? String.valueOf(tuple[2]) : "";

            if (!userId.isEmpty()) {
                userInfos.add(new UserInfo(userId, firstName, username));
            }
        }

        return userInfos;
    }
}
