/*
 * Drives the task screens, role assignment and inbox end to end through MockMvc against a fully
 * booted Spring application and its real database. Each test instance makes a random code, and
 * uses it as the task category or name prefix and as a role name. That lets idOf and idOfName find
 * the rows a test made, and lets removeTasks delete them after each test. Tests sign in through
 * SignIn to get a session, then call controllers and check the pages, JSON, model attributes,
 * database rows, or the workflow service's task list.
 */
package com.miterex.task;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;
import com.miterex.cardgateway.CardFiles;
import com.miterex.corporate.CorporateFiles;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TaskControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * For example "T" plus the first eight characters of a random UUID, such as "T1a2b3c4d". JUnit
	 * 4 builds a new instance for each test method, so every test gets its own code.
	 */
	private final String code = "T" + UUID.randomUUID().toString().substring(0, 8);

	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.workflow.api.base-url}")
	private String workflow;

	/**
	 * Join rows go first because their subqueries look up the role and task ids that the later
	 * deletes remove; after those deletes the subqueries would match nothing and leave the join
	 * rows behind.
	 */
	@After
	public void removeTasks() {
		jdbc.update("DELETE FROM los_tb_j_users_roles WHERE role_id IN (SELECT role_id FROM los_tb_s_roles WHERE name = ?)", code);
		jdbc.update("DELETE FROM los_tb_j_tasks_roles WHERE task_id IN (SELECT id FROM lms_tb_m_task WHERE category LIKE ? OR name LIKE ?)",
				code + "%", code + "%");
		jdbc.update("DELETE FROM los_tb_s_roles WHERE name = ?", code);
		// Matching on name as well catches tasks whose category is a shared code such as COFT002
		// but whose name starts with this test's code.
		jdbc.update("DELETE FROM lms_tb_m_task WHERE category LIKE ? OR name LIKE ?", code + "%", code + "%");
	}

	/**
	 * queryForObject expects exactly one row, so the categories used with this must be unique to
	 * the test.
	 */
	private Integer idOf(String category) {
		return jdbc.queryForObject("SELECT id FROM lms_tb_m_task WHERE category = ?", Integer.class, category);
	}

	@Test
	public void aTaskIsSavedShownEditedAndRemoved() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// Two tasks are made so that, after A is removed, the list can still be shown to contain
		// B.
		for (String c : new String[] { code + "A", code + "B" }) {
			mvc.perform(post("/task/create").session(s).param("name", "Task " + c).param("category", c).param("module", "CARD"))
					.andExpect(redirectedUrl("/task/list"));
		}
		mvc.perform(get("/task/list").session(s))
				.andExpect(content().string(containsString(code + "A"))).andExpect(content().string(containsString(code + "B")));
		String id = idOf(code + "A").toString();
		mvc.perform(get("/task/view").session(s).param("id", id)).andExpect(content().string(containsString("Task " + code + "A")));
		// Posting to create with an id is expected to update that task; the edit page check below
		// is what proves it.
		mvc.perform(post("/task/create").session(s).param("id", id).param("name", "Renamed").param("category", code + "A")
				.param("module", "CARD"));
		mvc.perform(get("/task/edit").session(s).param("id", id)).andExpect(content().string(containsString("Renamed")));
		mvc.perform(get("/task/remove").session(s).param("id", id)).andExpect(redirectedUrl("/task/list"));
		mvc.perform(get("/task/list").session(s))
				.andExpect(content().string(not(containsString(code + "A")))).andExpect(content().string(containsString(code + "B")));
	}

	@Test
	public void aRemovedTaskMakesNoUserOfItsRolesAHolderOfItsCode() throws Exception {
		// a second COFT002 and CAFTP001 task, given to a role of the card (1) and corporate (2) officers, then removed
		MockHttpSession card = SignIn.as(mvc, "card");
		// A fresh role named by the code is given to users 1 and 2. Both tasks are then tied to
		// it, so removing them must leave neither user holding either task code.
		jdbc.update("INSERT INTO los_tb_s_roles (name, module) VALUES (?, 'CORPORATE')", code);
		Integer role = jdbc.queryForObject("SELECT role_id FROM los_tb_s_roles WHERE name = ?", Integer.class, code);
		jdbc.update("INSERT INTO los_tb_j_users_roles (user_id, role_id) VALUES (1, ?), (2, ?)", role, role);
		mvc.perform(post("/task/create").session(card).param("name", code + "1").param("category", "COFT002").param("module", "CORPORATE"));
		mvc.perform(post("/task/create").session(card).param("name", code + "2").param("category", "CAFTP001").param("module", "CARD"));
		String first = idOfName(code + "1").toString();
		String second = idOfName(code + "2").toString();
		mvc.perform(post("/role-task/update").session(card).param("roleId", role.toString()).param("taskId", first, second));
		mvc.perform(get("/task/remove").session(card).param("id", first));
		mvc.perform(get("/task/remove").session(card).param("id", second));

		// After removal, user 2 must not be offered as a branch-level holder of CAFTP001, and user
		// 1 not as a holder of COFT002.
		mvc.perform(get("/card/getUserListForBranchLevel").session(card).param("tc", "CAFTP001").param("branchId", "1"))
				.andExpect(jsonPath("$[*].userId", not(hasItem("2"))));
		mvc.perform(get("/card/getCPVandCIB/Users").session(card).param("dc", "103")).andExpect(jsonPath("$[*].code", not(hasItem("2"))));
		MockHttpSession corporate = SignIn.as(mvc, "corporate");
		mvc.perform(get("/corporate/getUserListForBranchLevelRetails").session(corporate).param("tc", "COFT002")
				.param("branchCode", "0001")).andExpect(jsonPath("$[*].userId", not(hasItem("1"))));
		CorporateFiles file = new CorporateFiles(mvc, corporate, "Removed task " + code);
		// Completing COFT001 with decision 101 lets the workflow pick the next assignees. The
		// assertion below requires user 2 to be among them and user 1 not.
		mvc.perform(post("/execution/start").session(corporate).param("procId", file.pid).param("loanId", file.cid)
				.param("taskCode", "COFT001").param("decisionCode", "101").param("caseOrRfeNumber", "")).andExpect(redirectedUrl("/home"));
		// Reads the process's open tasks straight from the workflow service's base URL, without
		// going through the application.
		String offered = template.getForObject(workflow + "/task/list?pid=" + file.pid, String.class);
		assertThat(offered, allOf(containsString("\"assignee\":\"2\""), not(containsString("\"assignee\":\"1\""))));
	}

	private Integer idOfName(String name) {
		return jdbc.queryForObject("SELECT id FROM lms_tb_m_task WHERE name = ?", Integer.class, name);
	}

	@Test
	public void aTaskOfNoKnownModuleIsNotSaved() throws Exception {
		mvc.perform(post("/task/create").session(SignIn.as(mvc, "card")).param("name", "x").param("category", code).param("module", "NONE"))
				.andExpect(view().name("card/contents/controlPanel/task/create"));
		// The create form is rendered again instead of redirecting, and a zero count confirms that
		// no row with the code was stored.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM lms_tb_m_task WHERE category = ?", Integer.class, code));
	}

	@Test
	public void theInboxCountsTheOpenTasksOfTheUsersRoles() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// The count is compared before and after, since other data may already add to it. Creating
		// one card file must raise the CAFT001 count by exactly one.
		int before = initiatorCount(s);
		new CardFiles(mvc, s, "Inbox " + System.nanoTime());
		assertEquals(before + 1, initiatorCount(s));
	}

	@Test
	public void theInboxListsTheFilesWaitingAtATaskCode() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		CorporateFiles file = new CorporateFiles(mvc, s, "Inbox " + code);
		// ctg selects the task code and flag selects the inbox view. The new file must appear
		// among inboxDatas with its account name and case number.
		mvc.perform(get("/task/list/fetch/list_extend").session(s).param("ctg", "COFT001").param("flag", "inbox"))
				.andExpect(view().name("card/contents/tasks/tasks"))
				.andExpect(model().attribute("inboxDatas", hasItem(allOf(hasProperty("accountName", is("Inbox " + code)),
						hasProperty("refId", is(file.caseNo()))))));
	}

	private int initiatorCount(MockHttpSession s) throws Exception {
		// The endpoint returns a JSON array of objects, each with category, name and count.
		JsonNode counts = new ObjectMapper().readTree(mvc.perform(get("/task/task-list-for-inbox").session(s))
				.andReturn().getResponse().getContentAsString());
		for (JsonNode c : counts) {
			if (c.path("category").asText().equals("CAFT001")) {
				assertEquals("Card Initiator (Branch)", c.path("name").asText());
				return c.path("count").asInt();
			}
		}
		// Failing here, instead of returning zero, keeps a missing CAFT001 entry from looking like
		// an empty inbox.
		throw new AssertionError("no count for CAFT001 in " + counts);
	}
}
