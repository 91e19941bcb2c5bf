/*
 * Drives the web settings pages end to end through MockMvc, under one signed-in session per test.
 * The ROWS table lets one loop save two records per page, find the first record's id in the list
 * page's remove link, then view it and remove it, and collect every page whose outcome differs. A
 * second test edits a saved record and compares its created and modified dates before and after.
 * Two more tests post JSON saves to each label page, and post info settings that must filter by
 * head and subhead.
 */
package com.miterex.corporate.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.miterex.SignIn;

import java.util.ArrayList;
import java.util.List;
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

/** Each settings page pair: two saves show in the list, view shows one, remove (as the list page sends it) takes it out and leaves the other. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class SettingsCrudTest {

	/**
	 * MockMvc sends each request straight to the Spring dispatcher, so the tests read the response
	 * bodies and the models without a running server.
	 */
	@Autowired
	private MockMvc mvc;

	// save path, a text field, list path, view path?param, remove path?param, String id field the form sends empty
	private static final String[][] ROWS = {
			{"/corporate/account-type/create", "name", "/corporate/account-type/list", "/corporate/account-type/view?accountType", "/corporate/account-type/remove?accountType", "accTypeId"},
			{"/agroBasedProcessingIndustry/setting/save", "code", "/agroBasedProcessingIndustry/setting/list", "/agroBasedProcessingIndustry/setting/view?id", "/agroBasedProcessingIndustry/setting/remove?id", ""},
			{"/corporate/areaOfOperation/save", "name", "/corporate/areaOfOperation/list", "/corporate/areaOfOperation/view?areaOfOperationId", "/corporate/areaOfOperation/remove?areaOfOperationId", ""},
			{"/corporate/assets/liabilities/save", "name", "/corporate/assets/liabilities/list", "/corporate/assets/liabilities/view?id", "/corporate/assets/liabilities/remove?id", ""},
			{"/corporate/bank/names/create", "name", "/corporate/bank/names/list", "/corporate/bank/names/view?id", "/corporate/bank/names/remove?id", ""},
			{"/borrowerCode/setting/create", "code", "/borrowerCode/setting/list", "/borrowerCode/setting/view?id", "/borrowerCode/setting/remove?id", ""},
			{"/cibSubjectCode/setting/create", "code", "/cibSubjectCode/setting/list", "/cibSubjectCode/setting/view?id", "/cibSubjectCode/setting/remove?id", ""},
			{"/clusterFinancing/setting/create", "code", "/clusterFinancing/setting/list", "/clusterFinancing/setting/view?id", "/clusterFinancing/setting/remove?id", ""},
			{"/corporate/company/document/add", "name", "/corporate/company/document/list", "/corporate/company/document/view?id", "/corporate/company/document/remove?id", ""},
			{"/corporate/companyIndustryType/create", "name", "/corporate/companyIndustryType/list", "/corporate/companyIndustryType/view?id", "/corporate/companyIndustryType/remove?id", ""},
			{"/corporate/companysize/create", "name", "/corporate/companysize/list", "/corporate/companysize/view?id", "/corporate/companysize/remove?id", ""},
			{"/settings/concern-type/save", "code", "/settings/concern-type/list", "/settings/concern-type/view?id", "/settings/concern-type/remove?id", ""},
			{"/corporate/settings/constitution/create", "name", "/corporate/settings/constitution/list", "/corporate/settings/constitution/view?id", "/corporate/settings/constitution/remove?id", ""},
			{"/corporate/classification/add", "name", "/corporate/classification/list", "/corporate/classification/view?id", "/corporate/classification/remove?id", ""},
			{"/corporate/client/add", "name", "/corporate/client/list", "/corporate/client/view?id", "/corporate/client/remove?id", ""},
			{"/corporate/track/no/add", "name", "/corporate/track/no/list", "/corporate/track/no/view?id", "/corporate/track/no/remove?id", ""},
			{"/corporate/currency/create", "name", "/corporate/currency/list", "/corporate/currency/view?id", "/corporate/currency/remove?id", ""},
			{"/corporate/customer/fetch/create", "name", "/corporate/customer/fetch/list", "/corporate/customer/fetch/view?id", "/corporate/customer/fetch/remove?id", ""},
			{"/corporate/debt-structure/save", "name", "/corporate/debt-structure/list", "/corporate/debt-structure/view?id", "/corporate/debt-structure/delete?id", ""},
			{"/director-loan/setting/save", "code", "/director-loan/setting/list", "/director-loan/setting/view?id", "/director-loan/setting/remove?id", ""},
			{"/settings/within/discretionary/power/save", "name", "/settings/within/discretionary/power/list", "/settings/within/discretionary/power/view?id", "/settings/within/discretionary/power/remove?id", ""},
			{"/corporate/document/create", "name", "/corporate/document/list", "/corporate/document/view?id", "/corporate/document/remove?id", ""},
			{"/doeCategory/setting/create", "code", "/doeCategory/setting/list", "/doeCategory/setting/view?id", "/doeCategory/setting/remove?id", ""},
			{"/corporate/economic/purpose/add", "name", "/corporate/economic/purpose/list", "/corporate/economic/purpose/view?id", "/corporate/economic/purpose/remove?id", ""},
			{"/enterpriseCategory/setting/save", "code", "/enterpriseCategory/setting/list", "/enterpriseCategory/setting/view?id", "/enterpriseCategory/setting/remove?id", ""},
			{"/corporate/settings/escalation/matrix/save", "name", "/corporate/settings/escalation/matrix/list", "/corporate/settings/escalation/matrix/view?id", "/corporate/settings/escalation/matrix/remove?id", ""},
			{"/esrr/setting/create", "code", "/esrr/setting/list", "/esrr/setting/view?id", "/esrr/setting/remove?id", ""},
			{"/corporate/settings/exclusion/save", "name", "/corporate/settings/exclusion/list", "/corporate/settings/exclusion/view?id", "/corporate/settings/exclusion/remove?id", ""},
			{"/facility/type/group/save", "name", "/facility/type/group/list", "/facility/type/group/view?id", "/facility/type/group/delete?id", ""},
			{"/corporate/fundnonfund/save", "name", "/corporate/fundnonfund/list", "/corporate/fundnonfund/view?id", "/corporate/fundnonfund/delete?id", ""},
			{"/corporate/facilitytype/create", "facilityTypeName", "/corporate/facilitytype/list", "/corporate/facilitytype/view?id", "/corporate/facilitytype/remove?id", ""},
			{"/financialCategory/setting/create", "code", "/financialCategory/setting/list", "/financialCategory/setting/view?id", "/financialCategory/setting/remove?id", ""},
			{"/corporate/groupFinancial/create", "name", "/corporate/groupFinancial/list", "/corporate/groupFinancial/view?groupOfFinancialId", "/corporate/groupFinancial/remove?groupOfFinancialId", ""},
			{"/corporate/general/document/add", "name", "/corporate/general/document/list", "/corporate/general/document/view?id", "/corporate/general/document/remove?id", ""},
			{"/corporate/legal-status/create", "name", "/corporate/legal-status/list", "/corporate/legal-status/view?legalStatusId", "/corporate/legal-status/remove?legalStatusId", ""},
			{"/lending-category/setting/save", "code", "/lending-category/setting/list", "/lending-category/setting/view?id", "/lending-category/setting/remove?id", ""},
			{"/locationOfBusiness/setting/save", "code", "/locationOfBusiness/setting/list", "/locationOfBusiness/setting/view?id", "/locationOfBusiness/setting/remove?id", ""},
			{"/corporate/mortgage/formalities/add", "name", "/corporate/mortgage/formalities/list", "/corporate/mortgage/formalities/view?id", "/corporate/mortgage/formalities/remove?id", ""},
			{"/corporate/nature/of/facility/add", "name", "/corporate/nature/of/facility/list", "/corporate/nature/of/facility/view?id", "/corporate/nature/of/facility/delete?id", ""},
			{"/corporate/nature/risks/save", "name", "/corporate/nature/risks/natureofrisks", "/corporate/nature/risks/view?id", "/corporate/nature/risks/remove?id", ""},
			{"/corporate/natureOfbusiness/create", "name", "/corporate/natureOfbusiness/list", "/corporate/natureOfbusiness/view?id", "/corporate/natureOfbusiness/remove?id", ""},
			{"/net/worth/particular/save", "name", "/net/worth/particular/list", "/net/worth/particular/view?id", "/net/worth/particular/remove?id", ""},
			{"/corporate/numberformat/create", "name", "/corporate/numberformat/list", "/corporate/numberformat/view?id", "/corporate/numberformat/remove?id", ""},
			{"/corporate/others/terms/condition/add", "name", "/corporate/others/terms/condition/list", "/corporate/others/terms/condition/view?id", "/corporate/others/terms/condition/remove?id", ""},
			{"/term/condition/save", "name", "/term/condition/list", "/term/condition/view?id", "/term/condition/remove?id", ""},
			{"/particular/client/addressType/save", "name", "/particular/client/addressType/list", "/particular/client/addressType/view?id", "/particular/client/addressType/delete?id", ""},
			{"/past-performance/product/create", "productTypeName", "/past-performance/product/list", "/past-performance/product/view?id", "/past-performance/product/delete?id", ""},
			{"/product-type/create", "productTypeName", "/product-type/list", "/product-type/view?id", "/product-type/delete?id", ""},
			{"/corporate/proposal-type/create", "name", "/corporate/proposal-type/list", "/corporate/proposal-type/view?proposalTypeId", "/corporate/proposal-type/remove?proposalTypeId", ""},
			{"/corporate/purpose/add", "name", "/corporate/purpose/list", "/corporate/purpose/view?id", "/corporate/purpose/remove?id", ""},
			{"/corporate/relation-with-owner/create", "name", "/corporate/relation-with-owner/list", "/corporate/relation-with-owner/view?id", "/corporate/relation-with-owner/remove?id", ""},
			{"/setting/relationWithTheParty/save", "name", "/setting/relationWithTheParty/list", "/setting/relationWithTheParty/view?id", "/setting/relationWithTheParty/remove?id", ""},
			{"/settings/riskRating/create", "rating", "/settings/riskRating/list", "/settings/riskRating/view?id", "/settings/riskRating/remove?id", ""},
			{"/corporate/sanction/letter/add", "name", "/corporate/sanction/letter/list", "/corporate/sanction/letter/view?id", "/corporate/sanction/letter/remove?id", ""},
			{"/sector/setting/create", "code", "/sector/setting/list", "/sector/setting/view?id", "/sector/setting/remove?id", ""},
			{"/corporate/settings/security/create", "name", "/corporate/settings/security/list", "/corporate/settings/security/view?id", "/corporate/settings/security/remove?id", ""},
			{"/corporate/special/instruction/add", "name", "/corporate/special/instruction/list", "/corporate/special/instruction/view?id", "/corporate/special/instruction/remove?id", ""},
			{"/sustainableProductType/setting/create", "code", "/sustainableProductType/setting/list", "/sustainableProductType/setting/view?id", "/sustainableProductType/setting/remove?id", ""},
			{"/corporate/setup/undertaking/add", "name", "/corporate/setup/undertaking/list", "/corporate/setup/undertaking/view?id", "/corporate/setup/undertaking/remove?id", ""},
			{"/settings/women-entrepreneur-loan/save", "code", "/settings/women-entrepreneur-loan/list", "/settings/women-entrepreneur-loan/view?id", "/settings/women-entrepreneur-loan/remove?id", ""},
			{"/corporate/balanceLabel/create", "name", "/corporate/balanceLabel/list", "/corporate/balanceLabel/view?balanceLabelId", "/corporate/balanceLabel/remove?balanceLabelId", ""},
			{"/corporate/financial/income/name/create", "name", "/corporate/financial/income/name/list", "/corporate/financial/income/name/view?incomeLabelId", "/corporate/financial/income/name/remove?incomeLabelId", ""},
			{"/corporate/head/create", "name", "/corporate/head/list", "/corporate/head/view?headId", "/corporate/head/remove?headId", ""},
			{"/corporate/subhead/create", "name", "/corporate/subhead/list", "/corporate/subhead/view?subheadTypeId", "/corporate/subhead/remove?subheadTypeId", ""},
	};

	/**
	 * A page passes only if its result string ends up exactly "listed viewed removed". Pages are
	 * not checked one by one with an assert, so a single run reports every page that fails.
	 */
	@Test
	public void saveListViewRemove() throws Exception {
		// Every request in this test carries this session, so all saves, lists and removes run as
		// the same signed-in corporate user.
		MockHttpSession s = SignIn.as(mvc, "corporate");
		List<String> failures = new ArrayList<>();
		// Row columns are r[0] save, r[1] text field, r[2] list, r[3] view path with its query
		// name, r[4] remove path with its query name, and r[5] the id field, or empty.
		for (String[] r : ROWS) {
			// The nano-time tag makes the names unique across rows and runs, so a match in a page
			// can only come from this row's own saves.
			String tag = "S" + System.nanoTime();
			for (String n : new String[] { "_1", "_2" }) {
				// When r[5] is empty, a dummy parameter "x" with an empty value is sent in its
				// place. The save's response is never checked; the save shows up only through the
				// list page.
				mvc.perform(post(r[0]).session(s).param(r[1], tag + n).param(r[5].isEmpty() ? "x" : r[5], ""));
			}
			// This one list fetch serves three checks: whether the second record is listed, where
			// the first record's id comes from, and whether remove is a form post or a link.
			String list = page(s, r[2]);
			String id = null;
			// Splitting on "<tr" gives one piece per table row, plus the markup before the first
			// row. If several rows hold the first name, the last one's id is kept.
			for (String row : list.split("<tr")) {
				// With r[4] as "/corporate/head/remove?headId", the row markup
				// href="/corporate/head/remove?headId=42" matches and captures 42. The capture
				// stops at a quote or an ampersand, and the path is quoted so its "?" is matched
				// literally.
				Matcher a = Pattern.compile(Pattern.quote(r[4]) + "=([^\"&]+)\"").matcher(row);
				if (row.contains(tag + "_1") && a.find()) id = a.group(1);
			}
			// Splitting on the literal "?" turns "/corporate/head/view?headId" into the path
			// "/corporate/head/view" and the parameter name "headId", ready to be sent separately.
			String[] v = r[3].split("\\?"), d = r[4].split("\\?");
			// "viewed" is tried only when an id was found. The view page must then contain the
			// first record's name, not merely load.
			String got = (list.contains(tag + "_2") ? "listed " : "") + (id != null && page(s, v[0], v[1], id).contains(tag + "_1") ? "viewed " : "");
			if (id != null) {
				// If any form on the list page has an action starting with the remove path, the
				// remove is sent as a POST. Otherwise it is a GET, the way a plain link would send
				// it.
				mvc.perform((list.contains("action=\"" + d[0]) ? post(d[0]) : get(d[0])).session(s).param(d[1], id)); // the page's form or link
				String after = page(s, r[2]);
				// "removed" needs both halves: the first record is gone and the second is still
				// listed. A remove that wiped the whole table therefore fails.
				got += !after.contains(tag + "_1") && after.contains(tag + "_2") ? "removed" : "";
			}
			// A failure entry names the save path with whatever was reached. For example,
			// "/corporate/head/create: listed " means no remove link with an id was found.
			if (!got.equals("listed viewed removed")) failures.add(r[0] + ": " + got);
		}
		// Comparing against an empty list puts every failing page into the assertion message.
		assertEquals(new ArrayList<String>(), failures);
	}

	/**
	 * Each page pair is a base path and the model attribute name that its view page uses for the
	 * record.
	 */
	@Test
	public void anEditKeepsTheCreationAndRecordsTheChange() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		for (String[] p : new String[][] {{"/corporate/natureOfbusiness", "businessNature"}, {"/corporate/numberformat", "numberformat"}}) {
			String tag = "E" + System.nanoTime();
			mvc.perform(post(p[0] + "/create").session(s).param("id", "").param("name", tag));
			// The tag must be followed by "<" and then, on the same line, a view?id= link with
			// digits. With tag E77 and markup "E77</td><td><a href=\"view?id=9\"", the id is 9.
			Matcher id = Pattern.compile(tag + "<[^\n]*view\\?id=(\\d+)").matcher(page(s, p[0] + "/list"));
			assertTrue(p[0], id.find());
			String record = id.group(1);
			// createdDate is read through the model object's getter before the edit, so it can be
			// compared with the value after the edit.
			Object created = new BeanWrapperImpl(view(s, p, record)).getPropertyValue("createdDate");
			mvc.perform(post(p[0] + "/create").session(s).param("id", record).param("name", tag + "_2"));
			BeanWrapperImpl edited = new BeanWrapperImpl(view(s, p, record));
			assertEquals(tag + "_2", edited.getPropertyValue("name"));
			// The creation date must survive the edit unchanged, and the base path labels the
			// assertion so a failure shows which page broke.
			assertEquals(p[0], created, edited.getPropertyValue("createdDate"));
			// modifiedDate only has to be non-null after the edit; its value is not compared with
			// anything.
			assertTrue(p[0], edited.getPropertyValue("modifiedDate") != null);
		}
	}

	/**
	 * Returns the model attribute named page[1] from page[0] + "/view?id=...", so assertions run
	 * on the bound object and not on the HTML. It relies on the handler returning a model and
	 * view.
	 */
	private Object view(MockHttpSession s, String[] page, String id) throws Exception {
		return mvc.perform(get(page[0] + "/view").session(s).param("id", id)).andReturn().getModelAndView().getModel().get(page[1]);
	}

	/**
	 * With no param, a plain GET is sent. Otherwise param[0] is the name and param[1] the value,
	 * and any further values are ignored.
	 */
	private String page(MockHttpSession s, String path, String... param) throws Exception {
		// The body is returned as text, so callers check it with simple contains tests.
		return mvc.perform(param.length == 0 ? get(path).session(s) : get(path).session(s).param(param[0], param[1]))
				.andReturn().getResponse().getContentAsString();
	}

	// label page, its JSON save, a field the save sends and the page shows
	private static final String[][] LABELS = {
			{"alliedconcern", "branch"}, {"business", "name_of_business"}, {"collateral", "choose"},
			{"companyprofile", "company_firm"}, {"constitution", "partner"}, {"exposure", "account"},
			{"fdr", "nature_of_deposite"}, {"landbuild", "particular_property_area"}, {"personal", "name"},
			{"relationship", "name"},
	};

	/**
	 * Each label page's save accepts JSON, and its create page must then show the saved value.
	 */
	@Test
	public void labelNameSavesShowOnTheirPage() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		List<String> failures = new ArrayList<>();
		for (String[] l : LABELS) {
			String tag = "L" + System.nanoTime();
			for (String n : new String[] { "_1", "_2" }) {
				// The body is built by hand, for example {"branch":"L123_1"}. This works because
				// the tag holds only a letter and digits, so nothing needs escaping.
				mvc.perform(post("/corporte/label/" + l[0] + "/save").session(s).contentType(MediaType.APPLICATION_JSON)
						.content("{\"" + l[1] + "\":\"" + tag + n + "\"}"));
			}
			// The create page, not a list page, is where these saved values are expected to
			// appear.
			if (!page(s, "/corporte/label/" + l[0] + "/create").contains(tag + "_2")) failures.add(l[0]);
		}
		assertEquals(new ArrayList<String>(), failures);
	}

	/**
	 * Two info settings differ only in head and subhead, and the filter query must return just the
	 * second one.
	 */
	@Test
	public void infoSettingsFilterByHeadAndSubHead() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		String tag = "I" + System.nanoTime();
		// This gives a head id from 100000 to 199999 when nanoTime is not negative. For example, a
		// nanoTime ending in 12345 gives 112345, and the second record then uses 112346.
		int head = (int) (System.nanoTime() % 100000) + 100000;
		// Record i gets head and subhead equal to head + i, so each filter value matches exactly
		// one of the two records.
		for (int i = 0; i < 2; i++) {
			mvc.perform(post("/corporate/infosetting/create").session(s).param("name", tag + i).param("status", "true")
					.param("headid", String.valueOf(head + i)).param("subheadid", String.valueOf(head + i)));
		}
		// This endpoint takes head and subhead as query parameters and returns a body that is
		// searched for the names.
		String got = mvc.perform(get("/corporate/infosetting/infosetting/head/subhead").session(s)
				.param("head", String.valueOf(head + 1)).param("subhead", String.valueOf(head + 1)))
				.andReturn().getResponse().getContentAsString();
		// tag + 1 is string concatenation, so it is the name "I...1". The filtered result must
		// include record 1 and leave out record 0.
		assertTrue(got, got.contains(tag + 1) && !got.contains(tag + 0));
		// Record 0 must still appear in the full list, which shows the filter narrowed the query
		// and did not delete anything.
		assertTrue(page(s, "/corporate/infosetting/list").contains(tag + 0));
	}
}
