/*
 * Runs the role-task endpoints end to end through MockMvc against the application's own database.
 * Before each test, JdbcTemplate inserts a fresh CARD-module role. The test signs in as "card",
 * ticks two tasks for that role, reads them back through the JSON endpoints and the list page,
 * then clears them. After the test, the role's task links are deleted, then the role itself.
 */
package com.miterex.role_task;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.miterex.SignIn;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RoleTaskControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * The random eight-character suffix keeps the role name unique, so the name lookup at setup
	 * and the containsString check find only this run's role.
	 */
	private String roleName = "CARD_TEST_" + UUID.randomUUID().toString().substring(0, 8);
	private Integer roleId;

	@Before
	public void aCardRole() {
		jdbc.update("INSERT INTO los_tb_s_roles (name, module) VALUES (?, 'CARD')", roleName);
		// The id is read back by name because the insert leaves role_id to the database.
		roleId = jdbc.queryForObject("SELECT role_id FROM los_tb_s_roles WHERE name = ?", Integer.class, roleName);
	}

	@After
	public void removeRole() {
		// Task links are removed before the role so no row in los_tb_j_tasks_roles is left naming
		// a deleted role_id.
		jdbc.update("DELETE FROM los_tb_j_tasks_roles WHERE role_id = ?", roleId);
		jdbc.update("DELETE FROM los_tb_s_roles WHERE role_id = ?", roleId);
	}

	@Test
	public void theTasksTickedForARoleAreItsTasks() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		mvc.perform(get("/role-task/update").session(s))
				.andExpect(content().string(containsString(roleName))).andExpect(content().string(containsString("CAFT001")));
		// Giving param two values sends taskId twice, ticking tasks 1 and 3; the next request
		// expects exactly those two, with task 3 second.
		mvc.perform(post("/role-task/update").session(s).param("roleId", roleId.toString()).param("taskId", "1", "3"))
				.andExpect(redirectedUrl("/role-task/list"));
		mvc.perform(get("/role-task/getTaskByRoleId").session(s).param("roleId", roleId.toString()))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[1].taskId", is(3)));
		mvc.perform(get("/role-task/getTaskListByRole").session(s).param("roleId", roleId.toString()))
				.andExpect(jsonPath("$[0].category", is("CAFT001")));
		mvc.perform(get("/role-task/list").session(s)).andExpect(content().string(containsString("Card Division Analyst")));

		// A post with no taskId at all clears the role's tasks, as the empty list checked next
		// shows; its redirect is not checked here.
		mvc.perform(post("/role-task/update").session(s).param("roleId", roleId.toString()));
		mvc.perform(get("/role-task/getTaskByRoleId").session(s).param("roleId", roleId.toString()))
				.andExpect(jsonPath("$", hasSize(0)));
	}
}
