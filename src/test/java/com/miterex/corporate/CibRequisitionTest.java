/*
 * Walks one CIB requisition through three desks in a single signed-in session. The branch adds it
 * with a document; the CIB cell finds its id on the cell list, answers it and forwards it; the
 * head of branch comments and forwards it on. Each step is checked by a redirect, a literal true
 * body, or text on the next list. A second test posts a bills-under-LC form with parallel values
 * and checks how many rows come back.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.miterex.SignIn;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** A CIB requisition from the branch, answered by the CIB cell and reviewed by the head of branch. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CibRequisitionTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void aRequisitionGoesFromTheBranchToTheCibCellAndTheHeadOfBranch() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// A random eight-character suffix makes the name unique, so later lists can be searched
		// for this requisition alone. It holds only letters, digits and a space, so it can sit
		// unquoted in the pattern below.
		String name = "Applicant " + UUID.randomUUID().toString().substring(0, 8);
		mvc.perform(fileUpload("/corporate/cibRequisition/add").file(new MockMultipartFile("bcibDocument", "nid.pdf", "application/pdf", "nid".getBytes()))
				.param("reqNo", "R-1").param("name", name).param("nid", "1990123").param("BCibComments", "please check").session(s))
				.andExpect(redirectedUrl("/corporate/cibRequisition/list"));
		mvc.perform(get("/corporate/cibRequisition/list").session(s)).andExpect(content().string(containsString(name)));

		String cell = mvc.perform(get("/corporate/cibCellRequisition/list").session(s)).andReturn().getResponse().getContentAsString();
		// The id comes from the hidden id input two inputs before the hidden name input holding
		// this name. If no row matches, group throws IllegalStateException and the test errors.
		Matcher row = Pattern.compile("name=\"id\" value=\"(\\d+)\"/>\\s*<input type=\"hidden\" name=\"reqNo\" value=\"[^\"]*\"/>\\s*"
				+ "<input type=\"hidden\" name=\"name\" value=\"" + name + "\"").matcher(cell);
		row.find();
		String id = row.group(1);
		// The cell's answer marks the requisition cleared and must redirect to the cell list with
		// m=true.
		mvc.perform(fileUpload("/corporate/cibCellRequisition/add").file(new MockMultipartFile("cibFile", "cib.pdf", "application/pdf", "cib".getBytes()))
				.param("id", id).param("name", name).param("createdAt", "01-Dec-2026 10:00:00").param("cleared", "true")
				.param("cibComments", "no liability").session(s))
				.andExpect(redirectedUrl("/corporate/cibCellRequisition/list?m=true"));
		// Forwarding to the head of branch answers the literal body true.
		mvc.perform(get("/corporate/cibCellRequisition/forwardToHOB").param("id", id).session(s)).andExpect(content().string("true"));

		// Once the requisition is forwarded, the cell's comment must appear on the head's pending
		// list.
		mvc.perform(get("/corporate/hob/cib/requisition/pending").session(s)).andExpect(content().string(containsString("no liability")));
		mvc.perform(fileUpload("/corporate/hob/cib/requisition/add").file(new MockMultipartFile("cibFile", "hob.pdf", "application/pdf", "hob".getBytes()))
				.param("id", id).param("HCibComments", "seen by the head").param("createdAt", "x").session(s));
		// After the head's comment is saved and sent on, the pending list still shows it, and the
		// cell list renders a cleared input checked.
		mvc.perform(get("/corporate/hob/cib/requisition/hobForwardToBCO").param("id", id).session(s)).andExpect(content().string("true"));
		mvc.perform(get("/corporate/hob/cib/requisition/pending").session(s)).andExpect(content().string(containsString("seen by the head")));
		mvc.perform(get("/corporate/cibCellRequisition/list").session(s))
				.andExpect(content().string(containsString("name=\"cleared\" value=\"true\" checked=\"checked\"")));
	}

	@Test
	public void rowsOfABillsUnderLcFormAreSavedUpToTheRowsItHas() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		mvc.perform(get("/blc/entity/create").session(s)).andExpect(content().string(containsString("name=\"lcNumber\"")));
		// Two lcNumber and lcValue values are sent, but only one lcOutstanding, with rows set to
		// 5. The answer must hold two entries, and the second has no lcOutstanding because no
		// second value was sent.
		mvc.perform(post("/blc/entity/save").session(s)
				.param("lcNumber", "LC-1", "LC-2").param("openingDate", "2026-01-02").param("lcValue", "100", "200")
				.param("lcOutstanding", "50").param("expiryDate", "2026-06-30").param("reasonOverdue", "").param("blcRemarks", "")
				.param("fetch_type", "manual").param("cid", "41").param("rows", "5"))
				.andExpect(jsonPath("$.length()", is(2))).andExpect(jsonPath("$[1].lcNumber", is("LC-2")))
				.andExpect(jsonPath("$[1].lcOutstanding").doesNotExist());
	}
}
