package com.miterex.report;

import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.miterex.SignIn;

import java.util.UUID;

import org.junit.Before;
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

/** A case's life cycle: the card service's steps with the users', tasks' and branches' names, oldest first. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ReportControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.card.api.base-url}")
	private String card;
	private MockHttpSession session;
	private final String caseNo = "CL-" + UUID.randomUUID();

	@Before
	public void aCaseOfTwoSteps() throws Exception {
		session = SignIn.as(mvc, "card");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		for (String step : new String[] {
				"\"category\":\"CAFT002\",\"startDate\":\"2026-01-02 10:00:00.000\",\"duration\":\"3723000\"",
				"\"category\":\"CAFT001\",\"startDate\":\"2026-01-01 09:00:00.000\",\"duration\":\"5000\"" }) {
			template.postForObject(card + "/api/card/report/caselifecyclesearch/save",
					new HttpEntity<>("{\"caseNo\":\"" + caseNo + "\",\"assigne\":\"1\"," + step + "}", headers), String.class);
		}
	}

	@Test
	public void theLifeCycleNamesTheStepsAndSortsThem() throws Exception {
		mvc.perform(post("/card/report/caselifecyclesearch").session(session).param("caseNo", caseNo))
				.andExpect(jsonPath("$", hasSize(2)))
				.andExpect(jsonPath("$[0].categoryName", is("Card Initiator (Branch)")))
				.andExpect(jsonPath("$[0].duration", is("00h 00m 05s")))
				.andExpect(jsonPath("$[1].duration", is("01h 02m 03s")))
				.andExpect(jsonPath("$[1].uname", is("Card Officer")))
				.andExpect(jsonPath("$[1].empid", is("E001")))
				.andExpect(jsonPath("$[1].branchname", is("Head Office")));
	}

	@Test
	public void theUserRoleWiseTrackingShowsEachStepsUserAndDates() throws Exception {
		mvc.perform(post("/card/report/userRoleWiseFileTracking/find").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"fileRef\":\"" + caseNo + "\"}"))
				.andExpect(jsonPath("$.resList", hasSize(2)))
				.andExpect(jsonPath("$.resList[1].username", is("Card Officer")))
				.andExpect(jsonPath("$.resList[1].userRole", is("CAFT002")))
				.andExpect(jsonPath("$.resList[1].receivedDate", is("02/01/2026")))
				.andExpect(jsonPath("$.resList[1].leadTime", is("01h 02m 03s")));
	}

	@Test
	public void theReportPagesOpen() throws Exception {
		String[][] pages = { { "/card/report/activities", "card/contents/report/myActivities" },
				{ "/card/report/allCardStatus", "card/contents/report/allCardStatus" },
				{ "/card/report/caseLifeCycle", "card/contents/report/caseLifeCycle" },
				{ "/card/user-activity/report/currentDay", "card/contents/report/userActivityReportCurrentDay/userActivityCurrentDay" },
				{ "/settings/view", "card/contents/common/settings/settings" } };
		for (String[] page : pages) {
			mvc.perform(get(page[0]).session(session)).andExpect(view().name(page[1]));
		}
	}

	@Test
	public void theBranchCardStatusNamesEachBranch() throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		template.postForObject(card + "/api/card/report/branchcardwisestatus",
				new HttpEntity<>("{\"1\":{\"VISA\":{\"approved\":2}}}", headers), String.class);
		mvc.perform(get("/card/report/branchCardStatus").session(session))
				.andExpect(model().attribute("allstatus", hasKey("Head Office")));
	}
}
