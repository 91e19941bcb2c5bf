package com.miterex.execueation;

import com.miterex.task.Task;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public interface ExecutionRepository extends JpaRepository<Task, Integer> {

	// Query to get one task ID for a given category
	@Query(value = "SELECT id FROM lms_tb_m_task WHERE category = :category LIMIT 1", nativeQuery = true)
	Integer new_List(@Param("category") String category);

	// Query to get user IDs based on task ID and branch ID
	@Query(value = "SELECT a.user_id AS user_id FROM los_tb_j_users_roles AS a INNER JOIN los_tb_j_tasks_roles AS b INNER JOIN los_tb_m_users AS c WHERE b.task_id = :taskid AND b.role_id=a.role_id AND c.branch_id = :branch_id AND c.user_id=a.user_id", nativeQuery = true)
	List<Integer> user_List(@Param("taskid") Integer taskid, @Param("branch_id") int branchId);
}
