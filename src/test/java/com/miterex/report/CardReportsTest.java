package com.miterex.report;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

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

/** Each card report asks the card service with its filter and hands back only the rows that match it. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardReportsTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.card.api.base-url}")
	private String card;
	private MockHttpSession session;

	@Before
	public void signIn() throws Exception {
		session = SignIn.as(mvc, "card");
	}

	/** Stores a row of a report in the card service, as its data would be there. */
	private void backEndRow(String report, String json) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		template.postForObject(card + "/api/card/report/" + report + "/save", new HttpEntity<>(json, headers), String.class);
	}

	@Test
	public void everyReportReturnsTheRowsOfItsFilter() throws Exception {
		String[][] rows = { // report path, filter field of the request, field of a row shown
				{ "campaign-wise", "rmCode", "appRef" },
				{ "demographic", "demographicZone", "appRef" },
				{ "fileTracking", "fileRef", "status" },
				{ "monthWiseApprovalReport", "monthWiseApprRptDateFrom", "applicationRef" },
				{ "monthWiseRejectReport", "monthWiseRejectRptDateFrom", "applicationRef" },
				{ "product-wise", "rmCode", "appRef" },
				{ "rmDstBrWiseApprovalReport", "rmDstBranchName", "applicationRef" },
				{ "rmDstBrWiseRejectionReport", "rmDstBranchName", "applicationRef" },
				{ "rmDstBrWiseSubmissionReport", "rmDstBrRmName", "applicationRef" },
				{ "secured-unsecured", "securityType", "appRef" },
				{ "tat-reporting", "appRef", "customerName" } };
		for (String[] row : rows) {
			String mine = UUID.randomUUID().toString();
			backEndRow(row[0], "{\"" + row[1] + "\":\"" + mine + "\",\"" + row[2] + "\":\"wanted\"}");
			backEndRow(row[0], "{\"" + row[1] + "\":\"other-" + mine + "\",\"" + row[2] + "\":\"other\"}");
			mvc.perform(post("/card/report/" + row[0] + "/find").session(session).contentType(MediaType.APPLICATION_JSON)
					.content("{\"" + row[1] + "\":\"" + mine + "\"}"))
					.andExpect(status().isOk())
					.andExpect(jsonPath("$.resList", hasSize(1)))
					.andExpect(jsonPath("$.resList[0]." + row[2], is("wanted")));
		}
	}

	@Test
	public void theMonthWiseApprovalReportShowsAnApplicationOnce() throws Exception {
		String mine = UUID.randomUUID().toString();
		for (String limit : new String[] { "100", "200" }) {
			backEndRow("monthWiseApprovalReport",
					"{\"monthWiseApprRptDateFrom\":\"" + mine + "\",\"applicationRef\":\"APP-1\",\"appliedLimit\":\"" + limit + "\"}");
		}
		mvc.perform(post("/card/report/monthWiseApprovalReport/find").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"monthWiseApprRptDateFrom\":\"" + mine + "\"}"))
				.andExpect(jsonPath("$.resList", hasSize(1)))
				.andExpect(jsonPath("$.resList[0].appliedLimit", is("100")));
	}

	@Test
	public void theUserActivityOfADayIsTheUsers() throws Exception {
		String user = UUID.randomUUID().toString();
		for (String who : new String[] { user, "other-" + user }) {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			template.postForObject(card + "/api/card/user-activity/report/currentDay/save", new HttpEntity<>(
					"{\"userId\":\"" + who + "\",\"date\":\"2026-01-02\",\"activity\":\"forwarded\"}", headers), String.class);
		}
		mvc.perform(get("/card/user-activity/report/datewise").session(session).param("userId", user).param("date", "2026-01-02"))
				.andExpect(jsonPath("$.userActivityReport", hasSize(1)))
				.andExpect(jsonPath("$.userActivityReport[0].activity", is("forwarded")));
	}
}
