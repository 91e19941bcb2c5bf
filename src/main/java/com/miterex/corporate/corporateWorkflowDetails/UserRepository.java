package com.miterex.corporate.corporateWorkflowDetails;

import com.miterex.user.User;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<User, Long> {

    /**
     * This method queries the database for get list of branch level users.
     * Query based on roles
     *
     * @param branchId this parameter refer the branch id.
     * @param taskCode
     * @return result
     */
    @Query(value = " SELECT DISTINCT u.user_id    AS userid,                 u.first_name AS firstname,                 u.username   AS username FROM los_gateway_uttara.los_tb_m_users u          JOIN los_gateway_uttara.los_tb_s_branch b ON u.branch_id = b.branch_id          JOIN los_gateway_uttara.los_tb_j_users_roles ur ON u.user_id = ur.user_id          JOIN los_gateway_uttara.los_tb_s_roles r ON ur.role_id = r.role_id          JOIN los_gateway_uttara.los_tb_j_tasks_roles jtr ON jtr.role_id = ur.role_id          JOIN los_gateway_uttara.lms_tb_m_task t ON t.id = jtr.task_id WHERE b.bank_branch_code = (SELECT bank_branch_code FROM los_gateway_uttara.los_tb_s_branch WHERE branch_id=:branchId )   AND t.category = :taskCode AND t.deleted = false ",nativeQuery = true)
    List<Object[]> getBranchLevelUsersRetail(@Param("branchId") String branchId, @Param("taskCode") String taskCode);

    /**
     * This method queries the database for get list of zonal level users.
     * Query based on roles
     *
     * @param zoneId this parameter refer the zone id.
     * @param taskCode
     * @return result
     */
    @Query(value = "  SELECT DISTINCT u.user_id    AS userid,                 u.first_name AS firstname,                 u.username   AS username FROM los_gateway_uttara.los_tb_m_users u          JOIN los_gateway_uttara.los_tb_s_branch b ON u.branch_id = b.branch_id          JOIN los_gateway_uttara.los_tb_j_users_roles ur ON u.user_id = ur.user_id          JOIN los_gateway_uttara.los_tb_s_roles r ON ur.role_id = r.role_id          JOIN los_gateway_uttara.los_tb_j_tasks_roles jtr ON jtr.role_id = ur.role_id          JOIN los_gateway_uttara.lms_tb_m_task t ON t.id = jtr.task_id WHERE b.bank_branch_code in (SELECT bank_branch_code FROM los_gateway_uttara.los_tb_s_branch WHERE zone_id = :zoneId)   AND t.category = :taskCode AND t.deleted = false  ",nativeQuery = true)
    List<Object[]> getZonalLevelUsersList(@Param("zoneId") String zoneId, @Param("taskCode") String taskCode);

    /**
     * This method queries the database for the branchId of a user.
     *
     * @param currentUserId this parameter refer currently logged-in user userId.
     * @return result
     */
    @Query(value = " SELECT branch_id FROM los_tb_m_users WHERE USER_ID = :currentUserId ",nativeQuery = true)
    Long getBranchId(@Param("currentUserId") Long currentUserId);


    /**
     * This method queries the database for get respective RM and DO user list who process this INSTANCE_ID.
     *
     * @param taskList this parameter refer taskCode list of RM and DO.
     * @param processId refer the procesID of los_workflow
     * @return result
     */
    @Query(value = "SELECT DISTINCT u.user_id AS userid, u.first_name AS firstname, u.username AS username FROM los_gateway_uttara.los_tb_m_users u WHERE u.user_id = (SELECT TSK.ASSIGNEE_                    FROM los_workflow_uttara.ACT_HI_TASKINST TSK                    WHERE TSK.PROC_INST_ID_ = :processId                      AND TSK.CATEGORY_ IN (:taskList)                    ORDER BY TSK.ID_ DESC                    LIMIT 1)",nativeQuery = true)
    List<Object[]> getRespectiveUser(@Param("taskList") List<String> taskList, @Param("processId") String processId);

}
