/*
 * Saves records through the web endpoints, then reads them back from the audit trail pages and the
 * audit trail log search. The card test creates a country, finds its row in the trail list with a
 * regex and opens it. The corporate test opens two files, saves an observation on each plus a
 * concern-type setting, and checks the log's user, case and tab filters alone and combined. Each
 * save carries a System.nanoTime mark so the assertions match this run's entries and not older
 * ones.
 */
package com.miterex.audittrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.miterex.SignIn;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** What users save through the pages shows in the audit trail (sebl) and the audit trail log (corporate), and is found there. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AuditTrailTest {

	/**
	 * The tab name the log is expected to record for observation saves; SETTING is the one for
	 * concern-type saves, which asserts on tapName below.
	 */
	private static final String SECTION = "audit/report/observation";
	private static final String SETTING = "corporate/setting/concern-type";

	@Autowired
	private MockMvc mvc;

	@Test
	public void aCardUsersSaveIsListedAndShownInTheAuditTrail() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// nanoTime makes the name unique, so the view check below can only pass for this run's
		// entry.
		String name = "Country" + System.nanoTime();
		// An empty countryId makes this a create; the response is not checked, only its trace in
		// the trail.
		mvc.perform(post("/country/create").session(s).param("countryId", "").param("name", name).param("status", "true"));
		String list = mvc.perform(get("/audittrail/list").session(s)).andReturn().getResponse().getContentAsString();
		// Matches a table row whose first cell is the entry id, whose second cell is 1, whose
		// third holds any text and whose fourth is the tab card/lookup/country.
		Matcher row = Pattern.compile("<td>(\\d+)</td>\\s*<td>1</td>\\s*<td>[^<]*</td>\\s*<td>card/lookup/country</td>").matcher(list);
		String id = null;
		// Each match overwrites id, so after the loop id holds the last matching row on the page.
		while (row.find()) {
			id = row.group(1); // the latest entry of the card user's country saves
		}
		// The list page is the failure message here and id is the value checked, so a miss prints
		// the whole page.
		assertNotNull(list, id);
		String view = mvc.perform(get("/audittrail/view").session(s).param("id", id)).andReturn().getResponse().getContentAsString();
		assertTrue(view, view.contains(name));
		// An id that no entry has renders the view with Not found. rather than failing the
		// request.
		view = mvc.perform(get("/audittrail/view").session(s).param("id", "999999999")).andReturn().getResponse().getContentAsString();
		assertTrue(view.contains("Not found."));
	}

	@Test
	public void theLogFindsASectionAndASettingByUserCaseAndTab() throws Exception {
		// The corporate user, whom the following assertions take to have user id 2.
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// Two separate files are opened, so a search by one file's case number can be shown to
		// leave out the other's entry.
		String[] file = file(s);
		String[] other = file(s);
		String mark = "observed " + System.nanoTime();
		// corporateId ties the observation to the first file; the second save's text, other plus
		// the mark, also contains the mark.
		mvc.perform(post("/audit/report/observation/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"ourBank\":\"" + mark + "\",\"generalInfo\":{\"corporateId\":" + file[0] + "}}"));
		mvc.perform(post("/audit/report/observation/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"ourBank\":\"other " + mark + "\",\"generalInfo\":{\"corporateId\":" + other[0] + "}}"));
		// Saved as form parameters with no case, so its log entry is found by user and tab but
		// never by case number.
		mvc.perform(post("/settings/concern-type/save").session(s).param("code", "C").param("name", mark));

		// Lists every log entry; the check below needs both the corporate user's id and the
		// setting's tab name to appear somewhere in it.
		String all = found("/audit/trail/log/list", s);
		assertTrue(all, all.contains("\"userId\":\"2\"") && all.contains("\"tapName\":\"" + SETTING + "\""));
		assertTrue(found("/audit/trail/log/findBy/userId", s, "u", "2").contains(mark));
		// Searching by user 1 must not return the corporate user's mark.
		assertTrue(!found("/audit/trail/log/findBy/userId", s, "u", "1").contains(mark));

		// each search form: case, user and tab and their combinations; another case or user finds none of it
		String sectionOfFile = "\"ourBank\\\":\\\"" + mark;
		// The saved body sits inside the log entry as a JSON string, so its quotes appear escaped;
		// requiring the escaped quote right before the mark matches observed N but not other
		// observed N. The arguments are case number, user and tab, where an empty string leaves
		// that filter open.
		assertTrue(search(s, file[1], "", "").contains(sectionOfFile));
		assertTrue(!search(s, other[1], "", "").contains(sectionOfFile));
		assertTrue(search(s, file[1], "2", "").contains(sectionOfFile));
		assertTrue(!search(s, file[1], "1", "").contains(sectionOfFile));
		assertTrue(search(s, file[1], "", SECTION).contains(sectionOfFile));
		assertTrue(search(s, file[1], "2", SECTION).contains(sectionOfFile));
		// The setting entry has no case, so combining the file's case number with the setting tab
		// finds nothing.
		assertTrue(!search(s, file[1], "2", SETTING).contains(mark));
		assertTrue(search(s, "", "2", SETTING).contains(mark));
		assertTrue(!search(s, "", "1", SETTING).contains(mark));
		// Filtering by the setting tab alone returns the setting entry but neither observation.
		String bySetting = search(s, "", "", SETTING);
		assertTrue(bySetting.contains(mark) && !bySetting.contains(sectionOfFile));
		// A matching entry must also carry the file's case number and a createdDate field.
		String entries = search(s, file[1], "2", SECTION);
		assertTrue(entries, entries.contains("\"caseNo\":\"" + file[1] + "\"") && entries.contains("\"createdDate\":"));
	}

	/** A corporate file opened through its page: its id and case number. */
	private String[] file(MockHttpSession s) throws Exception {
		// The nanoTime suffix keeps each opened file's customer name distinct.
		String name = "Audited " + System.nanoTime();
		// The init page is requested in the same session before saving, in the order a user's
		// browser would; its response is not checked.
		mvc.perform(get("/corporate/corporate-loan-init").session(s));
		// The save answers with a redirect whose URL carries the new file's id as cid.
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("customerNameCBS", name)
				.param("mainAccountName", name)).andReturn().getResponse().getRedirectedUrl();
		// For a redirect ending in corporate-preview?cid=42 the group is 42.
		Matcher m = Pattern.compile("cid=(\\d+)").matcher(preview);
		assertTrue(preview, m.find());
		// The preview page's model holds the file's GeneralInfo, the source of the case number the
		// application assigned.
		GeneralInfo info = (GeneralInfo) mvc.perform(get("/corporate/corporate-preview").session(s).param("cid", m.group(1))
				.param("ctg", "COFT001")).andReturn().getModelAndView().getModel().get("generalInfoforcorporate");
		assertNotNull("the file has a case number", info.getCaseNo());
		// Index 0 is the file id sent as corporateId, and index 1 is the case number used in
		// searches.
		return new String[] { m.group(1), info.getCaseNo() };
	}

	private String search(MockHttpSession s, String caseNo, String user, String tab) throws Exception {
		// c, u and t carry the case number, user and tab.
		return found("/audit/trail/log/findBy/all", s, "c", caseNo, "u", user, "t", tab);
	}

	private String found(String path, MockHttpSession s, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request = get(path).session(s);
		// params alternate name and value; an odd count would fail on params[i + 1].
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString();
		// Each log answer must be a JSON array; an empty body would throw at charAt(0) before
		// comparing.
		assertEquals('[', body.charAt(0));
		return body;
	}
}
