/*
 * User listings across the whole table, one branch or one zone, mixing UserDao calls with direct
 * JPQL on the injected EntityManager.
 */
package com.miterex.user;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {

	@Autowired
	private UserDao userDao;

	@Autowired
	private EntityManager entityManager;

	public User findById(Long userId) {
		return userDao.findById(userId);
	}

	public List<User> getAll() {
		return entityManager.createQuery("from User order by firstName", User.class).getResultList();
	}

	/** The users of the branch of the user with this username. */
	public List<User> getAllBranchUsersByUserId(String username) {
		// Resolves the username first; an unknown username yields null and so a
		// NullPointerException on getBranch.
		return userDao.findByBranch(userDao.findUserAndRolesByUsername(username).getBranch());
	}

	public List<User> getAllZoneUsersByZoneId(String zoneId) {
		return entityManager.createQuery("from User where branch.zoneId = :zoneId", User.class)
				.setParameter("zoneId", Integer.valueOf(zoneId)).getResultList();
	}
}
