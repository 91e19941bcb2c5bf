/*
 * Transactional role data access over the EntityManager, plus a native lookup of a username by
 * user_id.
 */
package com.miterex.role;

import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class RoleDao {

	@Autowired
	private EntityManager entityManager;

	public Role findById(Integer roleId) {
		return entityManager.find(Role.class, roleId);
	}

	public Role saveOrUpdate(Role role) {
		// With a null roleId merge inserts a new row; otherwise it updates, returning the managed
		// copy.
		return entityManager.merge(role);
	}

	public String getUsernameByUID(String userId) {
		List<?> names = entityManager.createNativeQuery("SELECT username FROM los_tb_m_users WHERE user_id = :userId")
				.setParameter("userId", userId).getResultList();
		// Falls back to the given id when no row matches, so an unknown "42" yields "42".
		return names.isEmpty() ? userId : names.get(0).toString();
	}
}
