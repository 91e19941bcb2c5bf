/*
 * Passes each call straight to RoleTaskDao with no added logic. The two getTaskByRoleId overloads
 * differ: with a module they return Task entities, and without one they return raw join-table
 * pairs.
 */
package com.miterex.role_task;

import com.miterex.role.Role;
import com.miterex.task.Task;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleTaskService {

    @Autowired
    private RoleTaskDao roleTaskDao;

    public List<Role> getRoleList(String module) {
        return roleTaskDao.getRoleList(module);
    }

    public List<Task> getTaskList(String module) {
        return roleTaskDao.getTaskList(module);
    }

    public List<Task> getTaskByRoleId(Integer roleId, String module) {
        return roleTaskDao.getTaskListByRoleId(roleId, module);
    }

    /**
     * The Integer is unboxed to the DAO's int parameter, so a null roleId throws
     * NullPointerException here.
     */
    public List<RoleTask> getTaskByRoleId(Integer roleId) {
        return roleTaskDao.getTaskByRoleId(roleId);
    }

}
