/*
 * Builds two card files once for the whole class and checks many report search endpoints against
 * them. The first @Before run creates A and B through CardFiles with nanoTime-based names and
 * saves personal info for each with different dates of birth. It adds an employment and a
 * collateral security to A's customer only, then records a decision for each. The static fields
 * keep those files across test methods, while the session is signed in again before each test.
 * Each test posts a JSON filter to /card/report/{name}/find and reads resList by JSONPath. It
 * checks that the matching file appears and that the other file, or an old date range, does not.
 */
package com.miterex.report;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.miterex.SignIn;
import com.miterex.cardgateway.CardFiles;

import java.time.LocalDate;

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
import org.springframework.test.web.servlet.ResultActions;

/**
 * The card reports list the files made through the pages with their figures, filtered by what the report asks:
 * file A approved, file B declined, both today; A's customer has an employment and a security, B's none.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardReportsTest {

	/**
	 * LocalDate.toString gives yyyy-MM-dd, so substring(0, 7) yields the yyyy-MM month that the
	 * monthly filters take.
	 */
	private static final String TODAY = LocalDate.now().toString();
	private static CardFiles a;
	private static CardFiles b;
	@Autowired
	private MockMvc mvc;
	private MockHttpSession s;

	@Before
	public void twoDecidedFiles() throws Exception {
		s = SignIn.as(mvc, "card");
		// Setup runs only while a is null. Because a is assigned first, a failure after that point
		// is not retried by later tests.
		if (a == null) {
			a = new CardFiles(mvc, s, "A" + System.nanoTime());
			b = new CardFiles(mvc, s, "B" + System.nanoTime());
			// personalInfo's result serves as A's customer id in the JSON saves below. A's date of
			// birth must put it within ages 20 to 60 and below 70, for the demographic checks.
			String customer = a.personalInfo(",\"dob\":\"1990-01-01\"");
			b.personalInfo(",\"dob\":\"1950-01-01\"");
			// The profession and district names embed a.rm, which is unique per file, so the
			// demographic and RM-wise filters can match A's data alone.
			save("/card/customer-info/employment-info/save", "{\"customerId\":" + customer + ",\"professionName\":\"Doctor " + a.rm
					+ "\",\"districtName\":\"District " + a.rm + "\",\"companyName\":\"Clinic\"}");
			save("/card/info/collateral-security/save", "{\"customerId\":" + customer + ",\"securityTypeName\":\"Lien " + a.rm
					+ "\",\"securityCode\":\"L1\",\"securityDetails\":\"FDR 200000\"}");
			// A gets decision 101 and B 102; the reports below expect A among approvals and B
			// among rejections.
			a.decided("101");
			b.decided("102");
		}
	}

	private void save(String path, String json) throws Exception {
		mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/**
	 * Posts a JSON filter to the named report's find endpoint with the class session. rows()
	 * returns the raw body instead, for plain substring checks.
	 */
	private ResultActions find(String report, String json) throws Exception {
		return mvc.perform(post("/card/report/" + report + "/find").session(s).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private String rows(String report, String json) throws Exception {
		return find(report, json).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void theMonthWiseApprovalReportListsTheApprovedFileOnce() throws Exception {
		// JSONPath filter selecting the rows whose applicationRef is A's case number. value() on
		// such a list requires exactly one match, which is how "once" is checked.
		String of = "$.resList[?(@.applicationRef == '" + a.caseNo + "')]";
		find("monthWiseApprovalReport", "{\"monthWiseApprRptDateFrom\":\"" + TODAY + "\",\"monthWiseApprRptDateTo\":\"" + TODAY + "\"}")
				.andExpect(jsonPath(of + ".approvalDate").value(TODAY)).andExpect(jsonPath(of + ".submissionDate").value(TODAY))
				.andExpect(jsonPath(of + ".rmName").value(a.rm)).andExpect(jsonPath(of + ".numberOfDaysTaken").value("0"))
				.andExpect(jsonPath(of + ".cardType").value(a.cardType))
				.andExpect(jsonPath("$.resList[?(@.applicationRef == '" + b.caseNo + "')]", hasSize(0)));
		// A month range far in the past must not include A, showing that the date filter is
		// applied.
		assertThat(rows("monthWiseApprovalReport", "{\"monthWiseApprRptDateFrom\":\"2001-01\",\"monthWiseApprRptDateTo\":\"2001-02\"}"),
				not(containsString(a.caseNo)));
	}

	@Test
	public void theMonthWiseRejectReportListsTheDeclinedFile() throws Exception {
		String of = "$.resList[?(@.applicationRef == '" + b.caseNo + "')]";
		// Only the from-month is sent, and the current month's rejection of B must match while A
		// stays out.
		find("monthWiseRejectReport", "{\"monthWiseRejectRptDateFrom\":\"" + TODAY.substring(0, 7) + "\"}")
				.andExpect(jsonPath(of + ".rejectionDate").value(TODAY)).andExpect(jsonPath(of + ".rmName").value(b.rm))
				.andExpect(jsonPath("$.resList[?(@.applicationRef == '" + a.caseNo + "')]", hasSize(0)));
	}

	@Test
	public void theDeclinedFileHasTheApproversCommentsAsItsReasonAndTheApprovedOneNone() throws Exception {
		find("monthWiseRejectReport", "{\"monthWiseRejectRptDateFrom\":\"" + TODAY.substring(0, 7) + "\"}")
				.andExpect(jsonPath("$.resList[?(@.applicationRef == '" + b.caseNo + "')].declinedReasons").value(b.comments));
		for (CardFiles f : new CardFiles[] { a, b }) {
			// Filtered only by RM, whose value is unique per file, so resList[0] is that file: B's
			// reason must equal the approver comments and A's must be empty.
			find("campaign-wise", "{\"rmCode\":\"" + f.rm + "\"}").andExpect(jsonPath("$.resList[0].rejectionReason").value(f == b ? b.comments : ""));
		}
	}

	@Test
	public void theRmWiseApprovalAndRejectionReportsListTheRmsDecidedFiles() throws Exception {
		// Branch 1 and A's saved district must match for the row to return; the approved limit is
		// compared as the string 150000.
		find("rmDstBrWiseApprovalReport", "{\"rmDstBrRmName\":\"" + a.rm + "\",\"rmDstBranchName\":\"1\",\"rmDstDistrictName\":\"District " + a.rm + "\"}")
				.andExpect(jsonPath("$.resList", hasSize(1))).andExpect(jsonPath("$.resList[0].cardType").value(a.cardType))
				.andExpect(jsonPath("$.resList[0].approvedLimit").value("150000"));
		// B was declined, so a filter on B's RM finds no approval rows.
		find("rmDstBrWiseApprovalReport", "{\"rmDstBrRmName\":\"" + b.rm + "\"}").andExpect(jsonPath("$.resList", hasSize(0)));
		find("rmDstBrWiseRejectionReport", "{\"rmDstBrRmName\":\"" + b.rm + "\",\"rmDstBrRejNameDateFrom\":\"" + TODAY + "\"}")
				.andExpect(jsonPath("$.resList", hasSize(1))).andExpect(jsonPath("$.resList[0].applicationRef").value(b.caseNo));
	}

	@Test
	public void theRmWiseSubmissionReportListsTheRmsSubmittedFiles() throws Exception {
		find("rmDstBrWiseSubmissionReport", "{\"rmDstBrRmName\":\"" + a.rm + "\"}").andExpect(jsonPath("$.resList", hasSize(1)))
				.andExpect(jsonPath("$.resList[0].applicationRef").value(a.caseNo))
				.andExpect(jsonPath("$.resList[0].appliedLimit").value("150000"));
	}

	@Test
	public void theSecuredReportListsTheFileOfThatSecurity() throws Exception {
		// The security type name is unique to A and monthYear is the current month, so A's file
		// alone is expected, marked secured with its details.
		find("secured-unsecured", "{\"securityType\":\"Lien " + a.rm + "\",\"monthYear\":\"" + TODAY.substring(0, 7) + "\"}")
				.andExpect(jsonPath("$.resList", hasSize(1))).andExpect(jsonPath("$.resList[0].appRef").value(a.caseNo))
				.andExpect(jsonPath("$.resList[0].secured").value("Yes"))
				.andExpect(jsonPath("$.resList[0].securityDetails").value("FDR 200000"));
	}

	@Test
	public void theCampaignWiseReportListsTheRmsFilesWithTheirStatus() throws Exception {
		find("campaign-wise", "{\"rmCode\":\"" + b.rm + "\",\"branchId\":\"1\"}").andExpect(jsonPath("$.resList", hasSize(1)))
				.andExpect(jsonPath("$.resList[0].appRef").value(b.caseNo)).andExpect(jsonPath("$.resList[0].status").value("Rejected"))
				.andExpect(jsonPath("$.resList[0].approvedLimit").value(""));
	}

	@Test
	public void theProductWiseReportListsTheFilesOfTheCardType() throws Exception {
		find("product-wise", "{\"cardTypeId\":\"" + a.cardTypeId + "\",\"pwrFromDate\":\"" + TODAY + "\"}")
				.andExpect(jsonPath("$.resList", hasSize(1))).andExpect(jsonPath("$.resList[0].appRef").value(a.caseNo))
				.andExpect(jsonPath("$.resList[0].status").value("Approved"));
	}

	@Test
	public void theTatReportGivesTheFilesDatesAndDecision() throws Exception {
		// The TAT row for B must carry B's customer and today as both its send date and its
		// decision date.
		find("tat-reporting", "{\"appRef\":\"" + b.caseNo + "\"}").andExpect(jsonPath("$.resList", hasSize(1)))
				.andExpect(jsonPath("$.resList[0].customerName").value(b.customer)).andExpect(jsonPath("$.resList[0].sendToCRM").value(TODAY))
				.andExpect(jsonPath("$.resList[0].fileStatus").value("Rejected"))
				.andExpect(jsonPath("$.resList[0].approvedDeclinedDate").value(TODAY));
	}

	@Test
	public void theDemographicReportListsTheFilesOfTheProfessionAndAge() throws Exception {
		// The profession is unique to A and the age bounds include it; the second query, with only
		// a lower bound of 70, must leave A out.
		find("demographic", "{\"demographicProfession\":\"Doctor " + a.rm + "\",\"demographicAgeFrom\":20,\"demographicAgeTo\":60}")
				.andExpect(jsonPath("$.resList", hasSize(1))).andExpect(jsonPath("$.resList[0].appRef").value(a.caseNo));
		assertThat(rows("demographic", "{\"demographicAgeFrom\":70}"), not(containsString(a.caseNo)));
	}

	@Test
	public void theFileTrackingReportGivesTheFilesStage() throws Exception {
		find("fileTracking", "{\"fileRef\":\"" + a.caseNo + "\"}").andExpect(jsonPath("$.resList", hasSize(1)))
				.andExpect(jsonPath("$.resList[0].currentStage").value("Card Issuance"))
				.andExpect(jsonPath("$.resList[0].status").value("Approved"));
	}

	@Test
	public void theUserActivityOfTheDayListsTheTasksDoneOnEachFile() throws Exception {
		// The datewise result is matched as raw text, so caseNo must be directly followed by an
		// activity of Card Approver in that field order.
		String done = mvc.perform(get("/card/user-activity/report/datewise").session(s).param("userId", "1").param("date", TODAY))
				.andReturn().getResponse().getContentAsString();
		for (CardFiles f : new CardFiles[] { a, b }) {
			assertThat(done, containsString("\"caseNo\":\"" + f.caseNo + "\",\"activity\":\"Card Approver\""));
		}
		// An old date returns none of A's activity, so the date parameter is applied.
		assertThat(mvc.perform(get("/card/user-activity/report/datewise").session(s).param("userId", "1").param("date", "2001-01-01"))
				.andReturn().getResponse().getContentAsString(), not(containsString(a.caseNo)));
		// This endpoint takes a JSON body, unlike datewise, which takes query parameters; the
		// first entry must belong to user 1.
		mvc.perform(post("/card/user-activity/report/currentDayResult").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"branchId\":\"1\",\"userId\":\"1\",\"date\":\"" + TODAY + "\"}"))
				.andExpect(jsonPath("$.userActivityCurrentDayDtoList[0].userId").value("1"));
	}
}
