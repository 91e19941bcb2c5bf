/*
 * Shares two card files, a and b, each made through the pages by CardFiles, across every test in
 * the class. The tests check: the memo list and the memo made and downloaded for a; an approved
 * customer saved with an upload; introducer and rental verification shown per customer;
 * particulars kept per application and card type; report signatories; and the decision setting.
 * Most checks also assert that file b, or the other customer, is not affected by what was saved
 * for a.
 */
package com.miterex.cardgateway;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.miterex.SignIn;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.cardgateway.generalinfo.GeneralInfoDto;
import com.miterex.cardgateway.lookup.facilitytypeparticularselection.CardParticularDTO;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/** The credit approval memos, approved customers, previews and settings of two files made through the pages. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardMemoAndSettingsTest {

	/**
	 * Static so both files outlive the per-test instances JUnit creates, and are built only once
	 * for the class.
	 */
	private static CardFiles a;
	private static CardFiles b;
	@Autowired
	private MockMvc mvc;
	private MockHttpSession s;

	@Before
	public void twoFiles() throws Exception {
		// Runs before every test, so each test signs in again even though the files are reused.
		s = SignIn.as(mvc, "card");
		// Only the first test to run builds the files, with tags made unique by nanoTime.
		if (a == null) {
			a = new CardFiles(mvc, s, "A" + System.nanoTime());
			b = new CardFiles(mvc, s, "B" + System.nanoTime());
		}
	}

	/** The file's memo in the memo list, looked for page by page (numbered from 1). */
	private CardCreditApprovalMemoDto memo(CardFiles file) throws Exception {
		// Pages are numbered from 1 and read until the file's memo is found or the last page has
		// been searched.
		for (int page = 1; ; page++) {
			Map<String, Object> model = mvc.perform(get("/card/creditApprovalMemo/list/" + page).session(s)).andReturn()
					.getModelAndView().getModel();
			// The page number is boxed to Integer here, so the model's currentPage must be an
			// Integer for equals to match.
			assertEquals(page, model.get("currentPage"));
			for (Object m : (List<?>) model.get("creditApprovalMemoList")) {
				// Matched by the file's cid, compared as a string with the memo's card id.
				if (file.cid.equals(((CardCreditApprovalMemoDto) m).getCardId())) {
					return (CardCreditApprovalMemoDto) m;
				}
			}
			// totalPages is read through Number, so any numeric type works; with totalPages 3 and
			// no match on page 3, the search fails, and with 0 it fails after page 1.
			if (page >= ((Number) model.get("totalPages")).intValue()) {
				throw new AssertionError("no memo of " + file.caseNo);
			}
		}
	}

	@Test
	public void theMemoListShowsEachFilesMemoWhichIsMadeAndDownloaded() throws Exception {
		// Memo fields come from the file's case number, customer and card type.
		CardCreditApprovalMemoDto memo = memo(a);
		assertEquals(a.caseNo, memo.getCaseNo());
		assertEquals(a.customer, memo.getName());
		assertEquals(a.cardType, memo.getCardType());
		// No memo document has been made yet, so there is no DMS file id.
		assertNull(memo.getDMSFileId());
		// The rendered list page carries a page 1 of text.
		assertThat(mvc.perform(get("/card/creditApprovalMemo/list/1").session(s)).andReturn().getResponse().getContentAsString(),
				containsString("page 1 of"));

		// Making a's memo answers the body true; the CIB report fields are sent empty.
		assertEquals("true", mvc.perform(get("/card/report/approvedmemoFromList").session(s).param("cid", a.cid)
				.param("branchName", "Head Office").param("cibReportDate", "").param("cibReportName", "")).andReturn()
				.getResponse().getContentAsString());
		// The memo is read again because only now does it carry the DMS file id, which the
		// download takes as docId.
		MvcResult download = mvc.perform(get("/card/creditApprovalMemo/download").session(s).param("docId", memo(a).getDMSFileId()))
				.andReturn();
		download.getAsyncResult(); // the document streams after the handler returns
		String document = download.getResponse().getContentAsString();
		// The downloaded document holds a's case number and customer in readable text.
		assertThat(document, containsString(a.caseNo));
		assertThat(document, containsString(a.customer));
		// Making a's memo did not give b one.
		assertNull(memo(b).getDMSFileId());
	}

	@Test
	public void anApprovedCustomerShowsOnItsFileOnly() throws Exception {
		// Before any save, a's approved-customer view has no customer id.
		mvc.perform(get("/card/approved-customer/view").session(s).param("cardId", a.cid)).andExpect(jsonPath("$.customer.id").doesNotExist());
		// A multipart upload with a part named file; the card number includes a's cid, so it is
		// distinct per file.
		mvc.perform(fileUpload("/card/approved-customer/save").file(new MockMultipartFile("file", "card.txt", "text/plain", "card".getBytes()))
				.session(s).param("cardId", a.cid).param("customerId", "1").param("cardNumber", "4111-" + a.cid));
		// The view returns the saved card number and the upload's original file name as
		// documentName.
		mvc.perform(get("/card/approved-customer/view").session(s).param("cardId", a.cid))
				.andExpect(jsonPath("$.customer.cardNumber").value("4111-" + a.cid))
				.andExpect(jsonPath("$.customer.documentName").value("card.txt"));
		// Saving for a leaves b without an approved customer.
		mvc.perform(get("/card/approved-customer/view").session(s).param("cardId", b.cid)).andExpect(jsonPath("$.customer.id").doesNotExist());
	}

	@Test
	public void thePreviewsShowTheCustomersOwnIntroducerAndRentalVerification() throws Exception {
		// An empty string adds no extra fields; each call returns that file's new customer id.
		String[] customers = { a.personalInfo(""), b.personalInfo("") };
		for (String c : customers) {
			// Introducer and rental visit text both name their customer, so a mix-up between
			// customers shows in the reads below.
			postJson("/card/branch-level-comments/introducer-info/save", "{\"customerId\":" + c + ",\"infullName1\":\"Introducer of " + c + "\"}");
			postJson("/card/branch-verification/rental-verification/save-rental-income-vr", "{\"customerId\":" + c + ",\"rentalSiteVisit\":\"Visit " + c + "\"}");
		}
		for (String c : customers) {
			// Here cid is the customer id returned above, not a file's cid.
			mvc.perform(get("/card/branchlevelcomment/introducer").session(s).param("cid", c))
					.andExpect(jsonPath("$.introduceInfo.infullName1").value("Introducer of " + c));
			mvc.perform(get("/card/branchvr/rentalvr").session(s).param("cid", c))
					.andExpect(jsonPath("$.rentalVrInfo.rentalSiteVisit").value("Visit " + c));
		}
	}

	private String postJson(String path, String json) throws Exception {
		return mvc.perform(post(path).session(s)
				.contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void theParticularsAreKeptPerApplicationAndCardType() throws Exception {
		// a's application type is used for both saves, so the two entries differ only by card
		// type.
		String app = String.valueOf(((GeneralInfoDto) a.page("CAFT001").get("generalInfo")).getAppTypeId());
		for (CardFiles f : new CardFiles[] { a, b }) {
			// Each file's particular names its own customer, and maxPoint is sent as the string
			// 10.
			postJson("/card/facility-wise-particular/save", "{\"appTypeId\":" + app + ",\"cardTypeId\":" + f.cardTypeId
					+ ",\"cardParticularEntityList\":[{\"particulars\":\"Income " + f.customer + "\",\"maxPoint\":\"10\"}]}");
		}
		// Viewing by a's application type with b's card type must return b's entry, not a's.
		CardParticularDTO shown = (CardParticularDTO) mvc.perform(get("/card/facility-wise-particular/view").session(s)
				.param("appTypeId", app).param("cardTypeId", b.cardTypeId)).andReturn().getModelAndView().getModel().get("cardParticularDTO");
		assertEquals(b.cardType, shown.getCardTypeName());
		assertEquals("Income " + b.customer, shown.getCardParticularEntityList().get(0).getParticulars());
		// The list page also mentions a's card type.
		assertThat(mvc.perform(get("/card/facility-wise-particular/list").session(s)).andReturn().getResponse().getContentAsString(),
				containsString(a.cardType));
	}

	@Test
	public void theReportSignatoriesAreSavedAndShown() throws Exception {
		// nanoTime keeps the signatory name unique to this run.
		String name = "Signer " + System.nanoTime();
		// An empty reportId makes this a create, and the answer already shows the saved name.
		assertThat(mvc.perform(post("/card/report/user-name/designation/create")
				.session(s).param("reportId", "").param("userName1", name).param("userDesign1", "Head of Cards")).andReturn().getResponse()
				.getContentAsString(), containsString(name));
		// The form page, loaded afresh, lists the saved signatory.
		assertThat(mvc.perform(get("/card/report/user-name/designation/create").session(s)).andReturn().getResponse().getContentAsString(),
				containsString(name));
	}

	@Test
	public void theDecisionSettingSavesAndListsItsPage() throws Exception {
		// A valid save redirects to the decision list.
		mvc.perform(post("/card/decision/create").session(s)
				.param("name", "Decision " + System.nanoTime()).param("status", "true")).andExpect(redirectedUrl("/card/decision/list"));
		assertNotNull(mvc.perform(get("/card/decision/list").session(s)).andReturn().getModelAndView());
		// The create form renders without the generic error text.
		assertThat(mvc.perform(get("/card/decision/create").session(s)).andReturn().getResponse().getContentAsString(),
				not(containsString("Something went wrong")));
	}
}
