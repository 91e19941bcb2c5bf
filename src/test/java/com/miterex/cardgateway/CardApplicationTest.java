/*
 * Builds a card application through the same requests the pages send and checks the file page that
 * results. Lookup entries are created first, and their ids feed the new-card form, whose redirect
 * yields the file's cid and pid. Personal info and a comment are then saved against that cid, and
 * the file page's model is read at two task codes, CAFT001 and CAFT004, to compare the decisions
 * offered. The users the file can go to are also checked as JSON, and a second test checks the
 * page for a missing country.
 */
package com.miterex.cardgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.miterex.SignIn;
import com.miterex.cardgateway.card.Decision;
import com.miterex.cardgateway.commentBox.CommentDto;
import com.miterex.cardgateway.generalinfo.GeneralInfoDto;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** A card application from its general info to the file page that forwards it, and the decisions the rules offer there. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardApplicationTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void applicationOpensAsAFileWithItsDecisionsCommentsAndUsers() throws Exception {
		// Signs in as the seeded card user; every later request reuses this session.
		MockHttpSession s = SignIn.as(mvc, "card");
		String name = "Customer" + System.nanoTime();
		// Each lookup id comes from an entry created just before; amounts are sent as
		// comma-grouped strings such as 100,000, and only the redirect URL of the save is read.
		String redirect = mvc.perform(post("/card/new-card-add").session(s).param("branchId", "1")
				.param("appTypeId", lookup(s, "/card/app-type", "applicationTypeList", "appTypeId"))
				.param("cardTypeId", lookup(s, "/card/card-type", "cardTypeList", "cardTypeId"))
				.param("cusTypeId", lookup(s, "/card/customer-type", "customerTypeList", "cusTypeId"))
				.param("natrPropId", lookup(s, "/card/nature-of-proposal", "natureList", "natrPropId"))
				.param("customerName", name).param("currencyType", "BDT").param("dateOfApplication", "2026-12-01")
				.param("totalLimit", "100,000").param("cardAmount", "50,000").param("initLimit", "0")
				.param("existingLimitBDT", "0").param("existingLimitUSD", "0").param("totalExistingLimit", "0")
				.param("conversationRate", "0").param("sourcingChannel", "").param("rmName", "").param("annualFee", ""))
				.andReturn().getResponse().getRedirectedUrl();
		// For a redirect containing cid=12&pid=34&ctg=CAFT001, the groups give cid 12 and pid 34.
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)&ctg=CAFT001").matcher(redirect);
		assertTrue("saved application not opened: " + redirect, m.find());
		String cid = m.group(1);
		String pid = m.group(2);
		// The JSON body links the personal info to the file through cardId.
		mvc.perform(post("/card/customer-info/personal-info/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"cardId\":" + cid + ",\"fullName\":\"" + name + "\"}"));
		// The body names user 1, but the check below expects the stored user to be card, the
		// signed-in name.
		mvc.perform(post("/comment/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"cardId\":\"" + cid + "\",\"user\":\"1\",\"comments\":\"documents checked\"}"));

		// The file page is addressed by cdi, the file's cid, together with pid and a task code.
		Map<String, Object> page = mvc.perform(get("/card/cardDetails").session(s).param("cdi", cid).param("pid", pid)
				.param("tc", "CAFT001")).andReturn().getModelAndView().getModel();
		GeneralInfoDto general = (GeneralInfoDto) page.get("generalInfo");
		assertEquals(name, general.getCustomerName());
		// Passes only because the card-type lookup below is always named Gold.
		assertEquals("Card type joined into the file", "Gold", general.getCardTypeName());
		List<?> comments = (List<?>) page.get("listComment");
		// The last comment in the list is the one saved above.
		assertEquals("card", ((CommentDto) comments.get(comments.size() - 1)).getUser());
		// the initiator at the head office branch (0001) is offered the last decision only
		assertEquals("102", ((Decision) page.get("decisionList")).getCode());

		// the card division, for a proposal that is not a supplementary card, gets the second and third decisions
		List<?> division = (List<?>) mvc.perform(get("/card/cardDetails").session(s).param("cdi", cid).param("pid", pid)
				.param("tc", "CAFT004")).andReturn().getModelAndView().getModel().get("decisionList");
		// At CAFT004 the model's decisionList is a list, while at CAFT001 it held a single
		// Decision, so each read casts differently.
		assertEquals("102", ((Decision) division.get(0)).getCode());
		assertEquals("103", ((Decision) division.get(1)).getCode());

		// procId takes the pid from the redirect.
		String users = mvc.perform(get("/card/getCardRespectiveUser").session(s).param("procId", pid)
				.param("category", "CAFT001")).andReturn().getResponse().getContentAsString();
		// User ids come back as JSON strings, hence the quoted 1.
		assertTrue("the initiator is the user the file returns to: " + users, users.contains("\"userId\":\"1\""));
		String branchUsers = mvc.perform(get("/card/getUserListForBranchLevel").session(s).param("tc", "CAFT001")
				.param("branchId", "1")).andReturn().getResponse().getContentAsString();
		// Branch 1 must list at least one user, seen through a firstName field.
		assertTrue(branchUsers, branchUsers.contains("\"firstName\""));
	}

	@Test
	public void missingRecordShowsAsSuch() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// pid 0 names no country, so the page shows its missing-record text instead of failing.
		String html = mvc.perform(get("/country/view").session(s).param("pid", "0")).andReturn().getResponse()
				.getContentAsString();
		assertTrue(html.contains("No such record."));
	}

	/** Saves a lookup entry named after the lookup ("Gold" for card types) and answers its id. */
	private String lookup(MockHttpSession s, String prefix, String listAttribute, String idField) throws Exception {
		// Card types are always named Gold, for the check on the joined name; every other lookup
		// gets a unique name.
		String name = prefix.equals("/card/card-type") ? "Gold" : "n" + System.nanoTime();
		// An empty id field makes each post a create.
		mvc.perform(post(prefix + "/create").session(s).param(idField, "").param("name", name).param("status", "true"));
		Object id = null;
		// BeanWrapperImpl reads name and the id property by name, since each lookup list holds a
		// different row type.
		for (Object row : (List<?>) mvc.perform(get(prefix + "/list").session(s)).andReturn().getModelAndView()
				.getModel().get(listAttribute)) {
			BeanWrapperImpl w = new BeanWrapperImpl(row);
			// There is no break, so the last listed row with the name wins; after several runs
			// with several Gold entries, that is the last one listed.
			if (name.equals(w.getPropertyValue("name"))) {
				id = w.getPropertyValue(idField);
			}
		}
		// When no row matches, String.valueOf turns the null id into the text null.
		return String.valueOf(id);
	}
}
