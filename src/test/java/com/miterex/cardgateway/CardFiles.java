package com.miterex.cardgateway;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.miterex.cardgateway.generalinfo.TemporaryGeneralDto;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** A card file made as the pages make it: its lookups, the new-card form, personal info, and forwarding it on. */
public final class CardFiles {
	public final String cid;
	public final String pid;
	public final String customer;
	public final String rm;
	public final String cardType;
	public final String cardTypeId;
	public final String caseNo;
	/**
	 * Sent as the comments with every forward.
	 */
	public final String comments;
	private final MockMvc mvc;
	private final MockHttpSession s;

	/** A new file of a new card type (named "Gold ..."), customer and RM, each named after the given tag. */
	public CardFiles(MockMvc mvc, MockHttpSession s, String tag) throws Exception {
		this.mvc = mvc;
		this.s = s;
		customer = "Customer " + tag;
		rm = "RM " + tag;
		comments = "Comments " + tag;
		cardType = "Gold " + tag;
		// A type named per tag, so the lookup finds exactly this one, unlike the shared "Gold".
		cardTypeId = lookup("/card/card-type", "cardTypeList", "cardTypeId", cardType);
		String redirect = mvc.perform(post("/card/new-card-add").session(s).param("branchId", "1")
				.param("appTypeId", lookup("/card/app-type", "applicationTypeList", "appTypeId", "App " + tag))
				.param("cardTypeId", cardTypeId)
				.param("cusTypeId", lookup("/card/customer-type", "customerTypeList", "cusTypeId", "Type " + tag))
				.param("natrPropId", lookup("/card/nature-of-proposal", "natureList", "natrPropId", "New " + tag))
				.param("customerName", customer).param("currencyType", "BDT").param("dateOfApplication", "2026-12-01")
				.param("totalLimit", "150,000").param("cardAmount", "50,000").param("initLimit", "0")
				.param("existingLimitBDT", "0").param("existingLimitUSD", "0").param("totalExistingLimit", "0")
				.param("conversationRate", "0").param("sourcingChannel", "").param("rmName", rm).param("annualFee", ""))
				.andReturn().getResponse().getRedirectedUrl();
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)&ctg=CAFT001").matcher(redirect);
		assertTrue("saved application not opened: " + redirect, m.find());
		cid = m.group(1);
		pid = m.group(2);
		// The case number is the cardRefId of the page's temp model at CAFT001.
		caseNo = ((TemporaryGeneralDto) page("CAFT001").get("temp")).getCardRefId();
	}

	/** Saves a lookup entry by its page and answers its id. */
	private String lookup(String prefix, String listAttribute, String idField, String name) throws Exception {
		// An empty id field asks the page to create a new entry.
		mvc.perform(post(prefix + "/create").session(s).param(idField, "").param("name", name).param("status", "true"));
		for (Object row : (List<?>) mvc.perform(get(prefix + "/list").session(s)).andReturn().getModelAndView()
				.getModel().get(listAttribute)) {
			BeanWrapperImpl w = new BeanWrapperImpl(row);
			if (name.equals(w.getPropertyValue("name"))) {
				return String.valueOf(w.getPropertyValue(idField));
			}
		}
		// Fails the test when the saved entry is missing from the list.
		throw new AssertionError(name + " not listed");
	}

	/** The file page's model at a task code. */
	public Map<String, Object> page(String tc) throws Exception {
		return mvc.perform(get("/card/cardDetails").session(s).param("cdi", cid).param("pid", pid).param("tc", tc))
				.andReturn().getModelAndView().getModel();
	}

	/** Saves the customer's personal info (JSON fields besides the file and full name) and answers the customer's id. */
	public String personalInfo(String fields) throws Exception {
		// A non-empty fields must start with a comma. With cid 12, tag A1 and "" the body is
		// {"cardId":12,"fullName":"Customer A1"}.
		Matcher m = Pattern.compile("\"customerId\":(\\d+)").matcher(mvc.perform(post("/card/customer-info/personal-info/save")
				.session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"cardId\":" + cid + ",\"fullName\":\"" + customer + "\"" + fields + "}"))
				.andReturn().getResponse().getContentAsString());
		// The customer id is read from the response JSON, so a save that returns none fails here.
		assertTrue("personal info not saved", m.find());
		return m.group(1);
	}

	/** Forwards the file from a task code with a decision and its comments to the signed-in user, as the file page's form does. */
	public CardFiles forward(String tc, String decision) throws Exception {
		// The file is always sent to user 1, the signed-in card user.
		mvc.perform(post("/execution/start").session(s).param("procId", pid).param("loanId", cid).param("taskCode", tc)
				.param("module", "card").param("decisionCode", decision).param("selectedUser", "1").param("comments", comments));
		// Returns this so that forwards can be chained.
		return this;
	}

	/** Sent to the card division, then to the approver, who approves (101) or declines (102) it. */
	public CardFiles decided(String decision) throws Exception {
		// The first two hops always decide 102; only the approver's decision varies.
		return forward("CAFT001", "102").forward("CAFT004", "102").forward("CAFT006", decision);
	}
}
