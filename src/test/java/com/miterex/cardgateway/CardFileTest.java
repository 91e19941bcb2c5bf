/*
 * Drives the card pages through MockMvc in one session signed in as the card user. It creates
 * fresh card files whose names carry a nanoTime suffix, which keeps them apart from any earlier
 * data. The tests check that a file's personal info, comments, case number, list rows and CIB
 * reports appear on that file and not on the other.
 */
package com.miterex.cardgateway;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;
import com.miterex.cardgateway.commentBox.CommentDto;
import com.miterex.cardgateway.customerinfo.personalinfo.PersonalInfoDto;
import com.miterex.cardgateway.generalinfo.BranchCardStatus;
import com.miterex.cardgateway.generalinfo.GeneralInfoDto;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** Two card files made through the pages: each file's pages, lists and CIB reports show its own records only. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardFileTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void eachFilePageShowsItsOwnCustomerCommentsAndCaseNumber() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// The "A" and "B" prefixes plus nanoTime give the two files different customers, so every
		// name-based assertion below can tell them apart.
		CardFiles a = new CardFiles(mvc, s, "A" + System.nanoTime());
		CardFiles b = new CardFiles(mvc, s, "B" + System.nanoTime());

		// before personal info is saved, the page after saving the application opens with an empty one
		String edit = "/card/cardDetailsedit?cdi=" + a.cid + "&pid=" + a.pid + "&tc=CAFT001";
		// The edit-card-info request renames its parameters on the redirect: cid becomes cdi and
		// ctg becomes tc, while pid is kept.
		mvc.perform(get("/card/edit-card-info").session(s).param("cid", a.cid).param("pid", a.pid).param("ctg", "CAFT001"))
				.andExpect(redirectedUrl(edit));
		// Before any personal info is saved, the model still holds a personalInfo object, but its
		// customerId is null.
		assertNull(((PersonalInfoDto) mvc.perform(get(edit).session(s)).andExpect(status().isOk()).andReturn()
				.getModelAndView().getModel().get("personalInfo")).getCustomerId());

		// B is saved before A, so the loop below would catch a page that shows the most recent
		// save instead of its own file's data.
		b.personalInfo("");
		a.personalInfo("");
		for (CardFiles file : new CardFiles[] { a, b }) {
			PersonalInfoDto personal = (PersonalInfoDto) mvc.perform(get("/card/cardDetailsedit").session(s).param("cdi", file.cid)
					.param("pid", file.pid).param("tc", "CAFT001")).andReturn().getModelAndView().getModel().get("personalInfo");
			assertEquals(file.customer, personal.getFullName());
		}

		// The comment is posted for file A only, as a JSON body keyed by cardId.
		mvc.perform(post("/comment/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"cardId\":\"" + a.cid + "\",\"user\":\"1\",\"comments\":\"note on " + a.customer + "\"}"));
		Map<String, Object> pageA = a.page("CAFT001");
		Map<String, Object> pageB = b.page("CAFT001");
		assertEquals("note on " + a.customer, ((CommentDto) ((List<?>) pageA.get("listComment")).get(0)).getComments());
		// The count is compared with 1L because the model holds a Long, and assertEquals with an
		// int 1 would compare an Integer to a Long and fail.
		assertEquals(1L, pageA.get("commentscount"));
		// B got no comment, so an empty list here shows that comments are looked up per card.
		assertTrue(((List<?>) pageB.get("listComment")).isEmpty());

		// the file's own reference, completed from the branch code, heads its page; the limit shows as a number
		assertTrue(a.caseNo, a.caseNo.startsWith("0001-"));
		assertNotEquals(a.caseNo, b.caseNo);
		// The total limit comes back as the string "150000", not as a number type.
		assertEquals("150000", ((GeneralInfoDto) pageA.get("generalInfo")).getTotalLimit());
		// The rendered details page must put the case number inside the heading's span.
		assertThat(mvc.perform(get("/card/cardDetails").session(s).param("cdi", a.cid).param("pid", a.pid).param("tc", "CAFT001"))
				.andReturn().getResponse().getContentAsString(), containsString("Card file <span>" + a.caseNo + "</span>"));
	}

	@Test
	public void allCardsAndTheBranchsCardsShowCaseTypeAndAmount() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		CardFiles a = new CardFiles(mvc, s, "A" + System.nanoTime());
		// Both the all-cards list and the branch list are read from model attributes rather than
		// from HTML.
		List<?> all = (List<?>) mvc.perform(get("/card/find/all/card").session(s)).andReturn().getModelAndView().getModel().get("all_loans");
		List<?> branch = (List<?>) mvc.perform(get("/card/card/branch/wise").session(s)).andReturn().getModelAndView().getModel()
				.get("branchWiseLoans");
		for (List<?> rows : List.of(all, branch)) {
			// Rows are matched on A's case number, and the error names that number when it is
			// missing from either list.
			BranchCardStatus row = (BranchCardStatus) rows.stream().filter(r -> a.caseNo.equals(((BranchCardStatus) r).getCaseNo()))
					.findFirst().orElseThrow(() -> new AssertionError(a.caseNo + " not listed"));
			assertEquals(a.cardType, row.getCardType());
			assertEquals(a.customer, row.getCustomerName());
			assertEquals("150000", row.getAmount());
		}
		// A file created in this session must not appear on the page listing branch 2's cards.
		assertThat(mvc.perform(get("/card/branch/wise/card").session(s).param("branchId", "2")).andReturn().getResponse()
				.getContentAsString(), not(containsString(a.caseNo)));
	}

	@Test
	public void aCibReportShowsOnItsFileOnlyAndTheCreditScoringIsMade() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		CardFiles a = new CardFiles(mvc, s, "A" + System.nanoTime());
		CardFiles b = new CardFiles(mvc, s, "B" + System.nanoTime());
		// The status name includes the customer, so the lookup below finds this run's status only.
		String status = "Clean " + a.customer;
		// An empty cibStatusId makes this a create rather than an update.
		mvc.perform(post("/card/cib-status/create").session(s).param("cibStatusId", "").param("name", status).param("status", "true"));
		// BeanWrapperImpl reads the name and cibStatusId properties by name, so the test does not
		// need the row's class. get() fails the test if the status was not saved.
		Object statusId = ((List<?>) mvc.perform(get("/card/cib-status/list").session(s)).andReturn().getModelAndView().getModel()
				.get("cibStatusList")).stream().map(BeanWrapperImpl::new).filter(w -> status.equals(w.getPropertyValue("name")))
				.findFirst().get().getPropertyValue("cibStatusId");
		// The upload sends an empty JSON array in fileNames and the chosen status id, and it
		// expects to be sent back to A's details page.
		mvc.perform(fileUpload("/card/cib-report/create").file(new MockMultipartFile("file", "cib.txt", "text/plain", "cib".getBytes()))
				.session(s).param("pid", a.pid).param("tc", "CAFT001").param("fileNames", "[]").param("cardId", a.cid)
				.param("cibStatusId", String.valueOf(statusId)).param("name", "CIB " + a.customer).param("noOfFacility", "1")
				.param("cibReportDate", "2026-12-01"))
				.andExpect(redirectedUrl("/card/cardDetails?cdi=" + a.cid + "&pid=" + a.pid + "&tc=CAFT001"));

		// A's report view must list the report by its name in the JSON cibReportList.
		mvc.perform(get("/card/cib-report/view").session(s).param("cardId", a.cid))
				.andExpect(status().isOk()).andExpect(jsonPath("$.cibReportList[*].name", hasItem("CIB " + a.customer)));
		// B's report view must not contain A's report name.
		assertThat(mvc.perform(get("/card/cib-report/view").session(s).param("cardId", b.cid)).andReturn().getResponse()
				.getContentAsString(), not(containsString("CIB " + a.customer)));
		// Credit scoring for file A answers with the plain body "DONE".
		assertEquals("DONE", mvc.perform(get("/card/report/reportCreditScoring").session(s).param("cdi", a.cid))
				.andReturn().getResponse().getContentAsString());
	}
}
