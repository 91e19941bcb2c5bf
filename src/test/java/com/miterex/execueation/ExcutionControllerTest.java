package com.miterex.execueation;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** Forwarding a file completes its task in the workflow, opens the next one the rules give, and records the status. */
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
	@Value("${lms.services.module.corporate.api.base-url}")
	private String corporate;
	@Value("${lms.services.module.workflow.api.base-url}")
	private String workflow;

	@Test
	public void aCorporateFileForwardedFromTheInitiatorGoesToTheCommitteeMember() throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("user-id", "2");
		ObjectMapper json = new ObjectMapper();
		String ref = "FWD-" + UUID.randomUUID();
		JsonNode file = json.readTree(template.postForObject(corporate + "/api/corporate/generalinfo/save",
				new HttpEntity<>("{\"corporateId\":null,\"procId\":\"\",\"refId\":\"" + ref + "\"}", headers), String.class));
		String pid = file.path("procId").asText();
		String loanId = file.path("corporateId").asText();

		mvc.perform(post("/execution/start").session(SignIn.as(mvc, "corporate")).param("procId", pid).param("loanId", loanId)
				.param("taskCode", "COFT001").param("decisionCode", "101").param("pType", "Corporate").param("caseOrRfeNumber", ref))
				.andExpect(redirectedUrl("/home"));

		JsonNode open = json.readTree(template.getForObject(workflow + "/task/list?pid=" + pid, String.class));
		assertEquals(1, open.size());
		assertEquals("COFT002", open.get(0).path("taskCode").asText());
		assertEquals("IN RM Process", jdbc.queryForObject(
				"SELECT loan_status FROM file_flow_details WHERE loan_id = ? AND task_code = 'COFT001'", String.class, loanId));
		assertEquals("IN RM Process", json.readTree(template.getForObject(corporate + "/api/corporate/generalinfo/findbyid?id="
				+ loanId, String.class)).path("loanStatus").asText());
	}
}
