/*
 * Forwards a fresh card file twice through the execution endpoint. After each forward it checks
 * the single open task that the workflow service reports for the process. The service is read
 * straight over HTTP at its configured base URL, not through the application's pages.
 */
package com.miterex.cardgateway;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** A card file forwarded with a decision moves to the task code the rules give; returned without a user, to whoever held it. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardWorkflowTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.workflow.api.base-url}")
	private String workflow;

	@Test
	public void forwardedToTheCardDivisionAndReturnedToTheInitiator() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		CardFiles file = new CardFiles(mvc, s, "W" + System.nanoTime());
		String pid = file.pid;
		String cid = file.cid;

		// Decision 102 at CAFT001 with selected user 1 must leave one open task, CAFT004, assigned
		// to 1.
		forward(s, pid, cid, "CAFT001", "102", "1");
		assertEquals("CAFT004", openTask(pid).path("taskCode").asText());
		assertEquals("1", openTask(pid).path("assignee").asText());

		// Decision 103 at CAFT004 with an empty selected user sends the file back to CAFT001, and
		// the assignee is again 1.
		forward(s, pid, cid, "CAFT004", "103", "");
		assertEquals("CAFT001", openTask(pid).path("taskCode").asText());
		assertEquals("1", openTask(pid).path("assignee").asText());
	}

	/**
	 * Every forward must answer with a redirect to /home.
	 */
	private void forward(MockHttpSession s, String pid, String cid, String tc, String decision, String user) throws Exception {
		mvc.perform(post("/execution/start").session(s).param("procId", pid).param("loanId", cid).param("taskCode", tc)
				.param("module", "card").param("decisionCode", decision).param("selectedUser", user))
				.andExpect(redirectedUrl("/home"));
	}

	private JsonNode openTask(String pid) throws Exception {
		JsonNode open = new ObjectMapper().readTree(template.getForObject(workflow + "/task/list?pid=" + pid, String.class));
		// Exactly one open task is required, so a forward that leaves the earlier task open as
		// well fails here.
		assertEquals(1, open.size());
		return open.get(0);
	}
}
