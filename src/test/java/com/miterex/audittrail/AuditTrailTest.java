package com.miterex.audittrail;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** The audit trail (sebl service) and the audit trail log (corporate service) show what the services logged. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AuditTrailTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.sebl.api.base-url}")
	private String sebl;
	@Value("${lms.services.module.corporate.api.base-url}")
	private String corporate;
	private final String tab = "Tab " + UUID.randomUUID();

	private String logged(String url, String userId, String tapName) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		return template.postForObject(url, new HttpEntity<>("{\"userId\":\"" + userId + "\",\"tapName\":\"" + tapName
				+ "\",\"detailDoc\":\"changed " + tapName + "\"}", headers), String.class);
	}

	@Test
	public void theAuditTrailListsAndShowsItsEntries() throws Exception {
		logged(sebl + "/api/audit/trail/log/save", "1", tab);
		String saved = logged(sebl + "/audittrail/save", "1", tab);
		String id = saved.replaceAll(".*\"id\":(\\d+).*", "$1");
		MockHttpSession s = SignIn.as(mvc, "card");
		mvc.perform(get("/audittrail/list").session(s)).andExpect(content().string(containsString(tab)));
		mvc.perform(get("/audittrail/view").session(s).param("id", id)).andExpect(content().string(containsString("changed " + tab)));
		mvc.perform(get("/audittrail/view").session(s).param("id", "999999")).andExpect(content().string(containsString("Not found.")));
	}

	@Test
	public void theAuditTrailLogIsFoundByUserAndByTab() throws Exception {
		String user = String.valueOf(System.nanoTime());
		logged(corporate + "/api/audit/trail/log/save", user, tab);
		logged(corporate + "/api/audit/trail/log/save", user, "other " + tab);
		MockHttpSession s = SignIn.as(mvc, "corporate");
		mvc.perform(get("/audit/trail/log/create").session(s)).andExpect(content().string(containsString("corporate")));
		mvc.perform(get("/audit/trail/log/findBy/userId").session(s).param("u", user)).andExpect(jsonPath("$", hasSize(2)));
		mvc.perform(get("/audit/trail/log/findBy/all").session(s).param("c", "").param("u", "").param("t", tab))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].userId", is(user)));
	}
}
