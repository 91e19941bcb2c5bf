package com.miterex.task;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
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
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TaskControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Every category made here starts with this code, so the LIKE in the cleanup removes only this
	 * test's tasks.
	 */
	private final String code = "T" + UUID.randomUUID().toString().substring(0, 8);

	@After
	public void removeTasks() {
		// Role links go before the tasks they name.
		jdbc.update("DELETE FROM los_tb_j_tasks_roles WHERE task_id IN (SELECT id FROM lms_tb_m_task WHERE category LIKE ?)", code + "%");
		jdbc.update("DELETE FROM lms_tb_m_task WHERE category LIKE ?", code + "%");
	}

	private Integer idOf(String category) {
		// queryForObject throws unless exactly one task has the category.
		return jdbc.queryForObject("SELECT id FROM lms_tb_m_task WHERE category = ?", Integer.class, category);
	}

	@Test
	public void aTaskIsSavedShownEditedAndRemoved() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		for (String c : new String[] { code + "A", code + "B" }) {
			mvc.perform(post("/task/create").session(s).param("name", "Task " + c).param("category", c).param("module", "CARD"))
					.andExpect(redirectedUrl("/task/list"));
		}
		mvc.perform(get("/task/list").session(s))
				.andExpect(content().string(containsString(code + "A"))).andExpect(content().string(containsString(code + "B")));
		String id = idOf(code + "A").toString();
		mvc.perform(get("/task/view").session(s).param("id", id)).andExpect(content().string(containsString("Task " + code + "A")));
		// Posting with an id changes that task rather than adding one.
		mvc.perform(post("/task/create").session(s).param("id", id).param("name", "Renamed").param("category", code + "A")
				.param("module", "CARD"));
		mvc.perform(get("/task/edit").session(s).param("id", id)).andExpect(content().string(containsString("Renamed")));
		mvc.perform(get("/task/remove").session(s).param("id", id)).andExpect(redirectedUrl("/task/list"));
		mvc.perform(get("/task/list").session(s))
				.andExpect(content().string(not(containsString(code + "A")))).andExpect(content().string(containsString(code + "B")));
	}

	@Test
	public void aTaskOfNoKnownModuleIsNotSaved() throws Exception {
		// An unknown module returns the create form and saves nothing, which the count below
		// checks.
		mvc.perform(post("/task/create").session(SignIn.as(mvc, "card")).param("name", "x").param("category", code).param("module", "NONE"))
				.andExpect(view().name("card/contents/controlPanel/task/create"));
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM lms_tb_m_task WHERE category = ?", Integer.class, code));
	}

	@Test
	public void theInboxCountsTheOpenTasksOfTheUsersRoles() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// The count is read before and after, as the shared database may already hold open CAFT001
		// tasks.
		int before = initiatorCount(s);
		// Making a card file opens one more task at CAFT001.
		new CardFiles(mvc, s, "Inbox " + System.nanoTime());
		assertEquals(before + 1, initiatorCount(s));
	}

	@Test
	public void theInboxListsTheFilesWaitingAtATaskCode() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		CorporateFiles file = new CorporateFiles(mvc, s, "Inbox " + code);
		// Corporate files waiting at COFT001 are shown through the card tasks view.
		mvc.perform(get("/task/list/fetch/list_extend").session(s).param("ctg", "COFT001").param("flag", "inbox"))
				.andExpect(view().name("card/contents/tasks/tasks"))
				.andExpect(model().attribute("inboxDatas", hasItem(allOf(hasProperty("accountName", is("Inbox " + code)),
						hasProperty("refId", is(file.caseNo()))))));
	}

	/**
	 * Checking the name makes sure CAFT001 is the card initiator task. A missing CAFT001 entry
	 * fails the test.
	 */
	private int initiatorCount(MockHttpSession s) throws Exception {
		JsonNode counts = new ObjectMapper().readTree(mvc.perform(get("/task/task-list-for-inbox").session(s))
				.andReturn().getResponse().getContentAsString());
		for (JsonNode c : counts) {
			if (c.path("category").asText().equals("CAFT001")) {
				assertEquals("Card Initiator (Branch)", c.path("name").asText());
				return c.path("count").asInt();
			}
		}
		throw new AssertionError("no count for CAFT001 in " + counts);
	}
}
