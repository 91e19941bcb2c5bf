/*
 * Exercises retail lookup screens whose forms or answers need their own checks: districts and
 * police stations listed by a parent id, the document check list, requisitions and their checks,
 * countries and cities, decisions, sub loan types with facility particulars, and report user
 * names. Each test starts with a fresh signed-in session, and every request carries it. Form posts
 * go through form, which requires a redirect, and pages are read through page, which requires 200.
 * find pulls an id out of the HTML table row that shows a given text. Only the decision test reads
 * back over real HTTP, from the retail service at the configured base URL.
 */
package com.miterex.retail.lookup;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** The retail lookups whose forms or answers differ from the plain lookups. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RetailLookupFormsTest {
	@Autowired
	private MockMvc mvc;
	/**
	 * Base URL of the retail service, read from the property; only the decision test uses it, and
	 * that read goes over the network rather than through MockMvc.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String retail;
	private MockHttpSession s;
	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own text, which the
	 * later checks look for in pages and lists.
	 */
	private final String text = "t" + System.nanoTime();

	@Before
	public void signIn() throws Exception {
		s = SignIn.as(mvc, "retail");
	}

	@Test
	public void districtsAndPoliceStationsAreListedByTheirDivisionAndDistrict() throws Exception {
		// A per-run number used as the division id, so listing by it should find only the district
		// made here, as hasSize(1) requires.
		long division = System.nanoTime() % 1000000;
		form("/retail/district/create", "districtName=" + text + "a&divisionId=" + division + "&status=true");
		// The second district goes into the next division and must stay out of the first
		// division's list.
		form("/retail/district/create", "districtName=" + text + "b&divisionId=" + (division + 1) + "&status=true");
		mvc.perform(get("/retail/district/listByDivision").param("divisionId", "" + division).session(s))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].districtName").value(text + "a"));
		// The division number is reused as the district id; it only has to match the
		// listByDistrict filter below.
		form("/retail/police_station/create", "policeStationName=" + text + "p&districtId=" + division + "&status=true");
		mvc.perform(get("/retail/police_station/listByDistrict").param("districtId", "" + division).session(s))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].policeStationName").value(text + "p"));
	}

	@Test
	public void aDocumentCheckListEntryIsSavedEditedAndRemoved() throws Exception {
		mvc.perform(get("/retail/documentCheckList/addNew").session(s)).andExpect(status().isOk());
		// Fields shared by the create and edit posts; createdBy and createdDate are blank on
		// create and filled on edit.
		String fields = "&description=d&required=true&category=KYC&createdBy=&createdDate=&customerTypeIdList=1&loanTypeIdList=1";
		form("/retail/documentCheckList/create", "docId=&docName=" + text + fields);
		// The new entry's docId, read from the view link in the viewAll row that shows its name.
		String id = find(page("/retail/documentCheckList/viewAll"), "view\\?docId=(\\d+)\">view</a>[^\n]*\n?", text);
		page("/retail/documentCheckList/edit?docId=" + id);
		// Posting the found docId updates the entry, and its name gains an "x", which the view
		// below must show.
		form("/retail/documentCheckList/create", "docId=" + id + "&docName=" + text + "x" + fields.replace("createdBy=&createdDate=", "createdBy=3&createdDate=Thu Dec 10 10:00:00 UTC 2026"));
		mvc.perform(get("/retail/documentCheckList/view").param("docId", id).session(s)).andExpect(content().string(containsString(text + "x")));
		// A post with only docId and docName must be refused with 400.
		mvc.perform(post("/retail/documentCheckList/create").session(s).param("docId", "").param("docName", text))
				.andExpect(status().isBadRequest());
		mvc.perform(get("/retail/documentCheckList/remove").param("docId", id).session(s)).andExpect(status().is3xxRedirection());
		// text+"x" contains text, so this also shows the edited name is gone.
		mvc.perform(get("/retail/documentCheckList/viewAll").session(s)).andExpect(content().string(not(containsString(text))));
	}

	@Test
	public void requisitionsArePagedFromOneAndShownAndTheForwardedOnesAreChecked() throws Exception {
		// One forwarded and one unforwarded requisition, told apart by the f and k suffixes on the
		// name.
		form("/retail/customerinfo/requisition/create", "customerName=" + text + "f&nid=1&forward=true");
		form("/retail/customerinfo/requisition/create", "customerName=" + text + "k&nid=1&forward=false");
		mvc.perform(get("/requisition/check/list").session(s)).andExpect(content().string(containsString("<td>" + text + "f</td>")))
				.andExpect(content().string(not(containsString(text + "k"))));
		// Finds the highest page number linked from page 1; with no page links, last stays 1.
		Matcher pages = Pattern.compile("requisition/list/(\\d+)\"").matcher(page("/retail/customerinfo/requisition/list/1"));
		int last = 1;
		while (pages.find()) {
			last = Math.max(last, Integer.parseInt(pages.group(1)));
		}
		// The new requisitions are looked for on the last page and, if there is one, the page
		// before it; links up to page 5 mean pages 5 and 4 are read.
		String listed = page("/retail/customerinfo/requisition/list/" + last) + (last > 1 ? page("/retail/customerinfo/requisition/list/" + (last - 1)) : "");
		String id = find(listed, "view\\?id=(\\d+)\"", text + "f");
		mvc.perform(get("/retail/customerinfo/requisition/view").param("id", id).session(s)).andExpect(content().string(containsString(text)));
		mvc.perform(get("/requisition/check/edit").param("id", id).session(s)).andExpect(content().string(containsString(text)));
		form("/requisition/check/save", "requisition_id=" + id + "&customerName=" + text + "&suggestedLoanAmount=100");
		// Forwarding the unforwarded requisition by its forward link must redirect, after which
		// the check list shows it too.
		mvc.perform(get("/retail/customerinfo/requisition/forward").param("id", find(listed, "forward\\?id=(\\d+)\"", text + "k")).session(s))
				.andExpect(status().is3xxRedirection());
		mvc.perform(get("/requisition/check/list").session(s)).andExpect(content().string(containsString("<td>" + text + "k</td>")));
	}

	@Test
	public void aCityIsEnteredInACountryEnteredBefore() throws Exception {
		form("/retail/country/create", "countryId=&name=" + text + "land&status=true");
		mvc.perform(get("/retail/city/create").session(s)).andExpect(content().string(containsString("<option value=\"" + text + "land\"")));
		// The city names its country by name, matching the option value offered on the form above.
		form("/retail/city/create", "cityId=&name=" + text + "ville&countryName=" + text + "land&status=true");
		mvc.perform(get("/retail/city/list").session(s))
				.andExpect(content().string(containsString("<td>" + text + "ville</td><td>" + text + "land</td><td>true</td>")));
	}

	@Test
	public void aDecisionIsSavedWithItsName() throws Exception {
		mvc.perform(get("/retail/decision/create").session(s)).andExpect(content().string(containsString("name=\"name\"")));
		form("/retail/decision/create", "cardTypeId=&name=" + text + "&status=true");
		// Read straight from the retail service's type list; the raw JSON text must hold the saved
		// name.
		assertTrue(new RestTemplate().getForObject(retail + "/api/type/retail/list", String.class).contains("\"name\":\"" + text + "\""));
	}

	@Test
	public void subLoanTypesAndParticularSelectionsKeepTheirLoanType() throws Exception {
		form("/retail/sub-loan-type/create", "subTypeName=" + text + "&status=true&loanTypeId=7");
		mvc.perform(get("/retail/sub-loan-type/list").session(s)).andExpect(content().string(containsString(text)));
		// Field names are sent as the service spells them, and the answer must echo the type name
		// under loanParticularDTO.
		mvc.perform(post("/retail/facility-wise-particular/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"laonTypeId\":7,\"laonTypeName\":\"" + text + "\",\"loanParticularEntityList\":[{\"particulars\":\"age\"}]}"))
				.andExpect(jsonPath("$.loanParticularDTO.laonTypeName").value(text));
		mvc.perform(get("/retail/facility-wise-particular/list").session(s)).andExpect(content().string(containsString(text)));
	}

	@Test
	public void reportUserNamesAreSavedAndShown() throws Exception {
		// This post answers with the page itself, not a redirect, and must already show the name;
		// the get below shows the name is kept.
		mvc.perform(post("/retail/report/user-name/designation/create").session(s).param("userName1", text))
				.andExpect(content().string(containsString(text)));
		mvc.perform(get("/retail/report/user-name/designation/create").session(s)).andExpect(content().string(containsString(text)));
	}

	private void form(String path, String body) throws Exception {
		// A form-encoded post; any answer other than a 3xx fails the test.
		mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_FORM_URLENCODED).content(body))
				.andExpect(status().is3xxRedirection());
	}

	private String page(String path) throws Exception {
		return mvc.perform(get(path).session(s)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/** The id in the table row that shows the text. */
	private static String find(String page, String link, String text) {
		// Splitting on "<tr" gives one chunk per table row, plus whatever comes before the first
		// row. The first chunk holding both the text and the link supplies group 1, the id.
		for (String row : page.split("<tr")) {
			Matcher m = Pattern.compile(link).matcher(row);
			if (row.contains(text) && m.find()) {
				return m.group(1);
			}
		}
		// No row matched, so the test fails and names the text.
		throw new AssertionError(text + " not listed");
	}
}
