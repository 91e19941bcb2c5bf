/*
 * Serves the screens and JSON lookups for assigning tasks to roles, scoped to the logged-in user's
 * module. GET list and GET update fill the model with that module's roles, plus its tasks for the
 * form, and render templates. The two JSON endpoints return a role's tasks either from the Role
 * entity or from raw join rows. POST update replaces the role's whole task set with the submitted
 * ids, saves it through RoleService and redirects back to the list.
 */
package com.miterex.role_task;

import com.miterex.role.Role;
import com.miterex.role.RoleService;
import com.miterex.task.Task;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/role-task/")
public class RoleTaskController {

    @Autowired
    private RoleTaskService roleTaskService;
    @Autowired
    private RoleService roleService;

    @GetMapping("list")
    public String viewRoleTaskList(Model model) {
        System.out.println("role task controller");

        // The principal is cast straight to UserPrincipal, so these handlers assume an
        // authenticated session set up with that type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        model.addAttribute("roleList", roleTaskService.getRoleList(user.getModule()));

        return "role_task/role_task";
    }

    @GetMapping("update")
    public String updateRoleTask(Model model) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // These debug prints run both queries once more, on top of the two model calls below.
        System.out.println("role list : role task controller : " + roleTaskService.getRoleList(user.getModule()));
        System.out.println("task list : role task controller : " + roleTaskService.getTaskList(user.getModule()));
        
        model.addAttribute("roleList", roleTaskService.getRoleList(user.getModule()));
        model.addAttribute("taskList", roleTaskService.getTaskList(user.getModule()));

        return "role_task/create";
    }

    @GetMapping("getTaskListByRole")
    @ResponseBody
    public List<Task> getTaskByRole(@RequestParam("roleId") Integer roleId) {
        System.out.println("get task list by role controller");
        // Tasks come from the Role entity's own mapping, with no module filter, unlike the
        // module-scoped lists above.
        return roleService.findById(roleId).getTasks();
    }

    @GetMapping("getTaskByRoleId")
    @ResponseBody
    public List<RoleTask> getTaskByRoleId(@RequestParam("roleId") Integer roleId) {

        // Returns raw role and task id pairs from the join table rather than Task entities.
        return roleTaskService.getTaskByRoleId(roleId);
    }

    @PostMapping("update")
    public String updateRoleTask(@RequestParam("roleId") Integer roleId,
                                 @RequestParam(value = "taskId", required = false) List<Integer> taskIdList) {
        Role role = roleService.findById(roleId);
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<Task> taskList = new ArrayList<>();
        // no taskId parameter means every task was unchecked
        if (taskIdList != null) {
            for (Integer taskId : taskIdList) {
                // Only the id is set on each Task, so the role refers to existing tasks by id
                // without loading them.
                Task task = new Task();
                task.setId(taskId);
                taskList.add(task);
            }
        }
        // This replaces the role's task list wholesale. If a role held tasks 1, 2 and 3 and the
        // form sends taskId=2 and taskId=5, it ends up with exactly 2 and 5.
        role.setTasks(taskList);
        System.out.println("role update : "+role);
        roleService.saveOrUpdate(role, user.getUsername());
        // Redirecting after the POST makes a browser refresh reload the list instead of
        // resubmitting the form.
        return "redirect:/role-task/list";
    }

}
