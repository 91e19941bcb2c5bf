/*
 * Checks forwarding of a corporate file through the workflow service. Saving general info yields
 * the loan id and process id in its redirect. Posting to /execution/start with task COFT001,
 * decision 101 and no selected user should leave open tasks of code COFT002, one for each user
 * that the branch lookup returns for that task. The test compares those two sets of user ids
 * through the workflow REST API. It then reads the recorded status from file_flow_details by SQL
 * and from the general-info JSON endpoint, and both must agree.
 */
package com.miterex.execueation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Forwarding a file completes its task in the workflow, opens the next one the rules give (with no user chosen: for
 * each user of the branch who holds it), and records the status.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ExcutionControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Base URL of the workflow service from configuration; the task list is fetched from it
	 * directly with the RestTemplate, not through MockMvc.
	 */
	@Value("${lms.services.module.workflow.api.base-url}")
	private String workflow;

	@Test
	public void aCorporateFileForwardedWithoutAChosenUserIsOfferedToEachHolderOfTheNextTask() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// The init page is opened in the same session before the save, following the page order a
		// user takes.
		mvc.perform(get("/corporate/corporate-loan-init").session(s));
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("mainAccountName", "FWD-" + UUID.randomUUID()))
				.andReturn().getResponse().getRedirectedUrl();
		// The redirect carries both ids as query parameters, e.g. ...cid=42&pid=7 gives loanId 42
		// and pid 7; the URL is the failure message when they are absent.
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)").matcher(preview);
		assertTrue(preview, m.find());
		String loanId = m.group(1);
		String pid = m.group(2);

		// No selectedUser parameter is sent, which is the no-chosen-user case; the redirect to
		// /home shows the start was accepted.
		mvc.perform(post("/execution/start").session(s).param("procId", pid).param("loanId", loanId)
				.param("taskCode", "COFT001").param("decisionCode", "101").param("pType", "Corporate").param("caseOrRfeNumber", ""))
				.andExpect(redirectedUrl("/home"));

		ObjectMapper json = new ObjectMapper();
		// TreeSets make the comparison ignore order and repeated user ids, so holders and
		// assignees are compared as sets, not as counts.
		Set<String> holders = new TreeSet<>();
		json.readTree(mvc.perform(get("/corporate/getUserListForBranchLevelRetails").session(s).param("tc", "COFT002")
				.param("branchCode", "0001")).andReturn().getResponse().getContentAsString()).forEach(u -> holders.add(u.path("userId").asText()));
		Set<String> offered = new TreeSet<>();
		// Every open task of the process must already be COFT002, so a COFT001 task still open
		// fails here.
		for (JsonNode task : json.readTree(template.getForObject(workflow + "/task/list?pid=" + pid, String.class))) {
			assertEquals("COFT002", task.path("taskCode").asText());
			offered.add(task.path("assignee").asText());
		}
		assertEquals(holders, offered);
		// The status is looked up on the flow row of the completed task COFT001; queryForObject
		// throws unless exactly one such row exists.
		assertEquals("IN RM Process", jdbc.queryForObject(
				"SELECT loan_status FROM file_flow_details WHERE loan_id = ? AND task_code = 'COFT001'", String.class, loanId));
		mvc.perform(get("/corporate/get/general/info").session(s).param("gid", loanId)).andExpect(jsonPath("$.loanStatus").value("IN RM Process"));
	}
}
