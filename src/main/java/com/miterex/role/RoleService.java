/*
 * Stamps createdBy on a role without an id and modifiedBy on any other, then passes it to RoleDao
 * to merge.
 */
package com.miterex.role;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleService {

	@Autowired
	private RoleDao roleDao;

	public Role findById(Integer roleId) {
		return roleDao.findById(roleId);
	}

	public void saveOrUpdate(Role role, String userName) {
		if (role.getRoleId() == null) {
			role.setCreatedBy(userName);
		} else {
			role.setModifiedBy(userName);
		}
		roleDao.saveOrUpdate(role);
	}
}
