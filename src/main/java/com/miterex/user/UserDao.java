/*
 * Reads users and their roles through the JPA entity manager, and every public method runs in the
 * transaction declared on the class. Lookups by id, username and branch use JPQL on the User
 * entity, while role names and the holders of a task use native SQL over the role, task and branch
 * tables.
 */
package com.miterex.user;

import com.miterex.branch.Branch;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class UserDao {

	@Autowired
	private EntityManager entityManager;

	public User findById(Long userId) {
		return entityManager.find(User.class, userId);
	}

	public User findUserAndRolesByUsername(String username) {
		List<User> users = entityManager.createQuery("from User where username = :username", User.class)
				.setParameter("username", username).getResultList();
		// When no user matches, this returns null instead of throwing. When several users match,
		// it returns the first row, and the query has no ORDER BY to fix which one that is.
		return users.isEmpty() ? null : users.get(0);
	}

	public List<User> findByBranch(Branch branch) {
		// The branch must not be null, because its id is read here to bind the parameter.
		return entityManager.createQuery("from User where branch.branchId = :branchId", User.class)
				.setParameter("branchId", branch.getBranchId()).getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<String> getRolesByUID(String userId) {
		// A native query returns a raw List, hence the unchecked suppression; each element is one
		// role name for the given user id.
		return entityManager.createNativeQuery("SELECT r.name FROM los_tb_s_roles r JOIN los_tb_j_users_roles ur "
				+ "ON ur.role_id = r.role_id WHERE ur.user_id = :userId")
				.setParameter("userId", userId).getResultList();
	}

	/** The users of a branch whose roles hold the task of that code. */
	@SuppressWarnings("unchecked")
	public List<Long> findUserIdsByTaskCodeAndBranch(String taskCode, String branchCode) {
		// DISTINCT keeps a user who reaches the task through two roles to one row. Tasks flagged
		// deleted are dropped, the task code is matched against the task's category, and the
		// branch is matched by its bank branch code, not its id.
		List<Number> ids = entityManager.createNativeQuery("SELECT DISTINCT u.user_id FROM los_tb_m_users u "
				+ "JOIN los_tb_s_branch b ON b.branch_id = u.branch_id "
				+ "JOIN los_tb_j_users_roles ur ON ur.user_id = u.user_id "
				+ "JOIN los_tb_j_tasks_roles tr ON tr.role_id = ur.role_id "
				+ "JOIN lms_tb_m_task t ON t.id = tr.task_id "
				+ "WHERE t.category = :taskCode AND t.deleted = false AND b.bank_branch_code = :branchCode")
				.setParameter("taskCode", taskCode).setParameter("branchCode", branchCode).getResultList();
		// The type of a native id column depends on the JDBC driver, so each value is read as a
		// Number and turned into a Long.
		return ids.stream().map(Number::longValue).collect(Collectors.toList());
	}
}
