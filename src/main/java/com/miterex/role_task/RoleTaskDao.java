/*
 * Reads roles, tasks and role-task links through the Hibernate Session unwrapped from the JPA
 * EntityManager, using the Criteria API and one native query. Every method except getTaskByRoleId
 * catches all exceptions, prints them and returns its starting value. For the lists that starting
 * value is an empty list, so a failed query looks the same as no matches. Class-level
 * @Transactional wraps each public call in a transaction.
 */
package com.miterex.role_task;

import com.miterex.role.Role;
import com.miterex.task.Module;
import com.miterex.task.Task;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class RoleTaskDao {

    @Autowired
    private EntityManager entityManager;

    public List<Role> getRoleList(String module) {

        List<Role> roleList = new ArrayList<>();

        try {
            Session session = entityManager.unwrap(Session.class);
            Criteria crt = session.createCriteria(Role.class, "roleList");
            // The result transformer collapses duplicate root rows in memory, for when joins
            // return the same entity more than once.
            crt.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            // The module is upper-cased before comparing. A null module throws inside the try and
            // yields an empty list.
            crt.add(Restrictions.eq("module", module.toUpperCase()));
            roleList = crt.list();
            System.err.println("module " + module);
            System.err.println("DEBUG "+roleList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return roleList;
    }

    public Role getById(Integer roleId) {

        Role role = new Role();
        try {
            Session session = entityManager.unwrap(Session.class);
            // session.get returns null for an unknown id, replacing the blank Role. The blank Role
            // is returned only when an exception is thrown first.
            role = session.get(Role.class, roleId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    public List<Task> getTaskList(String module) {

        List<Task> taskList = new ArrayList<>();

        try {
            Session session = entityManager.unwrap(Session.class);
            Criteria crt = session.createCriteria(Task.class);
            // Module.valueOf throws for a name with no matching constant. That exception is
            // caught, so such a module just yields an empty list.
            crt.add(Restrictions.eq("module",(Module.valueOf(module.toUpperCase()))));

            taskList = crt.list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskList;
    }

    public List<Task> getTaskListByRoleId(Integer roleId, String module) {

        List<Task> taskList = new ArrayList<>();

        try {
            Session session = entityManager.unwrap(Session.class);
            Criteria crt = session.createCriteria(Task.class, "taskList");
            crt.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            crt.add(Restrictions.eq("module",(Module.valueOf(module.toUpperCase()))));
            // Joining through Task.roles gives one row per matching role link. The DISTINCT
            // transformer then keeps each task once.
            crt.createAlias("taskList.roles", "role");
            crt.add(Restrictions.eq("role.roleId", roleId));

            taskList = crt.list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskList;
    }

    public List<RoleTask> getTaskByRoleId(int roleId) {
        // The unwrap sits outside the try, so a failure here propagates to the caller instead of
        // returning an empty list.
        Session session = entityManager.unwrap(Session.class);
        List<RoleTask> roleTasks = new ArrayList<>();
        try {
            // roleId is an int, so the concatenation can only add digits to the SQL.
            String sql = "SELECT * FROM LOS_TB_J_TASKS_ROLES WHERE ROLE_ID=" + roleId;
            SQLQuery query = session.createSQLQuery(sql);
            List<Object[]> rows = query.list();
            for (Object[] row : rows) {
                RoleTask roleTask = new RoleTask();
                // Columns are read by position, with row[1] as the role id and row[0] as the task
                // id, which depends on the table's column order under SELECT *.
                roleTask.setRoleId(Integer.parseInt(row[1].toString()));
                roleTask.setTaskId(Integer.parseInt(row[0].toString()));
                roleTasks.add(roleTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleTasks;

    }

}
