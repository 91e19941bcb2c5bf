/*
 * Creates two card files once, chaining CardFiles through decided("101") for A and decided("102")
 * for B, and checks the reports built from their workflow history. The case life cycle search and
 * the user-role-wise tracking list the steps in order with task codes, users and dates. A's
 * history has one step more than B's, and that last step has no action date yet. The other tests
 * check that the report pages resolve to their view names. They also check that the model's status
 * maps count A as Approved and B as Rejected under their card types and the Head Office branch.
 */
package com.miterex.report;

import static org.hamcrest.Matchers.hasEntry;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.miterex.SignIn;
import com.miterex.cardgateway.CardFiles;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** A case's life cycle and the card status reports, from two files forwarded through the pages (A approved, B declined). */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ReportControllerTest {

	private static CardFiles a;
	private static CardFiles b;
	@Autowired
	private MockMvc mvc;
	private MockHttpSession session;

	@Before
	public void twoDecidedFiles() throws Exception {
		session = SignIn.as(mvc, "card");
		// Setup runs only while a is null; later tests find it set and only sign in again.
		if (a == null) {
			a = new CardFiles(mvc, session, "A" + System.nanoTime()).decided("101");
			b = new CardFiles(mvc, session, "B" + System.nanoTime()).decided("102");
		}
	}

	@Test
	public void theLifeCycleNamesTheStepsOfTheCaseInOrder() throws Exception {
		// A yields four steps, starting with CAFT001 and ending with CAFT014 at index 3, while B's
		// history has three. Index 1 must name the officer with employee id and branch.
		mvc.perform(post("/card/report/caselifecyclesearch").session(session).param("caseNo", a.caseNo))
				.andExpect(jsonPath("$", hasSize(4)))
				.andExpect(jsonPath("$[0].category", is("CAFT001")))
				.andExpect(jsonPath("$[0].categoryName", is("Card Initiator (Branch)")))
				.andExpect(jsonPath("$[2].categoryName", is("Card Approver")))
				.andExpect(jsonPath("$[3].category", is("CAFT014")))
				.andExpect(jsonPath("$[1].uname", is("Card Officer")))
				.andExpect(jsonPath("$[1].empid", is("E001")))
				.andExpect(jsonPath("$[1].branchname", is("Head Office")));
		mvc.perform(post("/card/report/caselifecyclesearch").session(session).param("caseNo", b.caseNo))
				.andExpect(jsonPath("$", hasSize(3)));
	}

	@Test
	public void theUserRoleWiseTrackingShowsEachStepsUserAndDates() throws Exception {
		// B's third step is checked for user, role code and received date; dates are compared in
		// the dd/MM/yyyy form this report returns, built from today.
		mvc.perform(post("/card/report/userRoleWiseFileTracking/find").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"fileRef\":\"" + b.caseNo + "\"}"))
				.andExpect(jsonPath("$.resList", hasSize(3)))
				.andExpect(jsonPath("$.resList[2].username", is("Card Officer")))
				.andExpect(jsonPath("$.resList[2].userRole", is("CAFT006")))
				.andExpect(jsonPath("$.resList[2].receivedDate", is(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))));
		mvc.perform(post("/card/report/userRoleWiseFileTracking/find").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"fileRef\":\"" + a.caseNo + "\"}"))
				.andExpect(jsonPath("$.resList[0].actionTakenDate", is(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))))
				.andExpect(jsonPath("$.resList[3].actionTakenDate", nullValue())); // the open step: no action taken yet
	}

	@Test
	public void theReportPagesOpen() throws Exception {
		// Pairs of a request URL and the view name it must resolve to; the settings page is
		// checked alongside the report pages.
		String[][] pages = { { "/card/report/activities", "card/contents/report/myActivities" },
				{ "/card/report/allCardStatus", "card/contents/report/allCardStatus" },
				{ "/card/report/caseLifeCycle", "card/contents/report/caseLifeCycle" },
				{ "/card/user-activity/report/currentDay", "card/contents/report/userActivityReportCurrentDay/userActivityCurrentDay" },
				{ "/settings/view", "card/contents/common/settings/settings" } };
		for (String[] page : pages) {
			mvc.perform(get(page[0]).session(session)).andExpect(view().name(page[1]));
		}
		// The myactivities model entry is a map that must contain each of the four activity keys;
		// its values are not checked.
		Map<?, ?> mine = (Map<?, ?>) mvc.perform(get("/card/report/activities").session(session)).andReturn().getModelAndView()
				.getModel().get("myactivities");
		for (String activity : new String[] { "Initiated", "Received", "Completed", "Pending" }) {
			assertThat(mine, hasKey(activity));
		}
	}

	@Test
	public void theStatusReportsCountEachCardTypesFilesByBranchAndDecision() throws Exception {
		// cardtypeStatus maps a card type name to a map from decision to count. The exact count 1
		// holds only while these are the only such decisions under those card types.
		Map<?, ?> types = (Map<?, ?>) mvc.perform(get("/card/report/allCardStatus").session(session)).andReturn().getModelAndView()
				.getModel().get("cardtypeStatus");
		assertThat((Map<String, Integer>) types.get(a.cardType), hasEntry("Approved", 1));
		assertThat((Map<String, Integer>) types.get(b.cardType), hasEntry("Rejected", 1));
		// allstatus nests one level deeper: branch name, then card type, then decision to count.
		Map<?, ?> branches = (Map<?, ?>) mvc.perform(get("/card/report/branchCardStatus").session(session)).andReturn()
				.getModelAndView().getModel().get("allstatus");
		assertThat((Map<String, Integer>) ((Map<?, ?>) branches.get("Head Office")).get(b.cardType), hasEntry("Rejected", 1));
	}
}
