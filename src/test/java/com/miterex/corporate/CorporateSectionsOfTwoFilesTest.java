/*
 * Opens two corporate files before every test, saves records for each through the service's JSON
 * and form endpoints, then reads them back by file id. Each test saves for both files before
 * reading, so a read that returns the other file's record fails. File ids come from the redirect
 * after the general info is saved. Where the service derives values, the sums are checked too:
 * valuation totals and yearly turnover totals.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.miterex.SignIn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;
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
 * Sections that the corporate service answers from what the file's pages saved, read for two files opened through
 * the first page: each file reads its own records only.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateSectionsOfTwoFilesTest {

	@Autowired
	private MockMvc mvc;
	private MockHttpSession s;
	private String a;
	private String b;

	@Before
	public void openTwoFiles() throws Exception {
		s = SignIn.as(mvc, "corporate");
		a = open("CA" + System.nanoTime());
		b = open("CB" + System.nanoTime());
	}

	/**
	 * Requests the init page in the same session, posts the general info, and returns the cid
	 * parsed from the redirect.
	 */
	private String open(String customerId) throws Exception {
		mvc.perform(get("/corporate/corporate-loan-init").session(s));
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("customerIDCBS", customerId)
				.param("mainAccountName", "Party " + customerId)).andReturn().getResponse().getRedirectedUrl();
		Matcher cid = Pattern.compile("cid=(\\d+)").matcher(preview);
		Assert.assertTrue(preview, cid.find());
		return cid.group(1);
	}

	/**
	 * Returns the ResultActions so a caller can add expectations; only the meeting save does.
	 */
	private ResultActions json(String path, String body) throws Exception {
		return mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	public void sectionsThatNameTheirFileByCorporateIdReadTheirOwnRecord() throws Exception {
		// Each pair is a section's path prefix and the one field saved and read back for it.
		String[][] sections = {{"/capitalLimitedCompany", "authorizeCapCurrent"},
				{"/financialInformationKeyRatios", "currentYear"}, {"/fixedAssetsCompanyFirm", "totalFixedAssetsCurrentYear"}};
		for (String[] section : sections) {
			for (String file : new String[] {a, b}) {
				// Both files are saved before either is read, each with v plus its own id, so a's
				// record read for b fails the match.
				json(section[0] + "/save", "{\"" + section[1] + "\":\"v" + file + "\",\"corporateId\":\"" + file + "\"}");
			}
			for (String file : new String[] {a, b}) {
				mvc.perform(get(section[0] + "/get").session(s).param("gid", file)).andExpect(jsonPath("$." + section[1], is("v" + file)));
			}
		}
	}

	@Test
	public void theValuationSummaryAddsUpEachPropertysLandAndConstructionValues() throws Exception {
		// File a gets land market 1,000 and forced 800, plus construction market 500 and forced
		// 400, both titled Plot. File b gets only land 70 and 60.
		json("/valuation-land/save", "{\"title\":\"Plot\",\"landMarkValue\":\"1,000\",\"landForcedValue\":\"800\",\"corporateId\":\"" + a + "\"}");
		json("/valuation-construction/save", "{\"title\":\"Plot\",\"construcMarkValue\":\"500\",\"construcForcedValue\":\"400\",\"corporateId\":\"" + a + "\"}");
		json("/valuation-land/save", "{\"title\":\"Plot\",\"landMarkValue\":\"70\",\"landForcedValue\":\"60\",\"corporateId\":\"" + b + "\"}");
		// For a, the single row sums land and construction: market 1000 + 500 = 1500 and forced
		// 800 + 400 = 1200. So 1,000 must be read as one thousand. A row with both kinds is named
		// Land and Building; b's land-only row is named Land.
		mvc.perform(get("/valuation-summary/get").session(s).param("cid", a))
				.andExpect(jsonPath("$[*].marketValue", contains(1500.0))).andExpect(jsonPath("$[*].forcedSaleValue", contains(1200.0)))
				.andExpect(jsonPath("$[0].natureOfCollSecurity", is("Land and Building")));
		mvc.perform(get("/valuation-summary/get").session(s).param("cid", b))
				.andExpect(jsonPath("$[*].marketValue", contains(70.0))).andExpect(jsonPath("$[0].natureOfCollSecurity", is("Land")));
	}

	@Test
	public void theTurnoverYearlySummariesAddUpTheFilesRowsByYear() throws Exception {
		for (String bank : new String[] {"our", "other"}) {
			String list = bank.equals("our") ? "turnOverOurBank" : "turnOverOtherBank";
			// File a has two 2024 rows: debit entries 2 + 3 = 5 and credit sums 1,000 + 500 =
			// 1500. Its summary must therefore be one 2024 row with those totals as strings, while
			// b's only row is 2023.
			json("/turn/over/" + bank + "/bank/save", "{\"" + list + "\":[{\"generalInfo\":{\"corporateId\":" + a + "},\"childList\":["
					+ "{\"year\":\"2024\",\"drEntries\":\"2\",\"crSummation\":\"1,000\"},{\"year\":\"2024\",\"drEntries\":\"3\",\"crSummation\":\"500\"}]}]}");
			json("/turn/over/" + bank + "/bank/save", "{\"" + list + "\":[{\"generalInfo\":{\"corporateId\":" + b + "},\"childList\":["
					+ "{\"year\":\"2023\",\"drEntries\":\"9\"}]}]}");
			mvc.perform(get("/turn/over/" + bank + "/bank/yearly-summary").session(s).param("gid", a))
					.andExpect(jsonPath("$[*].year", contains("2024"))).andExpect(jsonPath("$[0].totalDrEntries", is("5")))
					.andExpect(jsonPath("$[0].totalCrSummation", is("1500")));
			mvc.perform(get("/turn/over/" + bank + "/bank/yearly-summary").session(s).param("gid", b))
					.andExpect(jsonPath("$[*].year", contains("2023")));
		}
	}

	@Test
	public void theRiskAssessmentAndTheInspectionReadTheFilesOwnRecords() throws Exception {
		String nature = "Market risk " + System.nanoTime();
		// A risk nature with a unique name is made, and its id is scraped from the table row
		// showing it so each mitigation can point to it.
		mvc.perform(post("/corporate/nature/risks/save").session(s).param("name", nature));
		Matcher id = Pattern.compile("<td>(\\d+)</td><td>" + nature + "</td>").matcher(mvc.perform(
				get("/corporate/nature/risks/natureofrisks").session(s)).andReturn().getResponse().getContentAsString());
		Assert.assertTrue(nature, id.find());
		for (String file : new String[] {a, b}) {
			json("/risk/mitigation/save", "{\"risk_mitigation_list\":[{\"risk\":\"r" + file + "\",\"mitigaiton\":\"m" + file
					+ "\",\"natureRisks\":{\"id\":" + id.group(1) + "},\"generalInfo\":{\"corporateId\":" + file + "}}]}");
			mvc.perform(post("/strength/weakness/save").session(s).param("strength", "s" + file).param("weakness", "w")
					.param("opportunity", "o").param("threat", "t").param("gid", file));
			mvc.perform(post("/inspection/save").session(s).param("inspection", "i" + file).param("gid", file));
		}
		// File a's assessment must hold only its own risk, with the nature's name resolved from
		// the id, and its own strength.
		mvc.perform(get("/risk/assessment/get").session(s).param("gid", a))
				.andExpect(jsonPath("$.riskMitigation[*].risk", contains("r" + a)))
				.andExpect(jsonPath("$.riskMitigation[0].natureRisks.name", is(nature)))
				.andExpect(jsonPath("$.strengthWeakness.strength", is("s" + a)));
		mvc.perform(get("/inspection/get").session(s).param("gid", a)).andExpect(jsonPath("$.inspectionDto.details", is("i" + a)));
		mvc.perform(get("/inspection/get").session(s).param("gid", b)).andExpect(jsonPath("$.inspectionDto.details", is("i" + b)));
	}

	@Test
	public void aChangedCustomerIdIsReadBackForItsFileOnly() throws Exception {
		// File b was opened with a customer id starting CB. It is read before a is changed so b's
		// later read can be compared with it.
		String before = mvc.perform(get("/corporate/get/cus_id").session(s).param("gid", b)).andReturn().getResponse().getContentAsString();
		Assert.assertTrue(before, before.startsWith("CB"));
		mvc.perform(get("/corporate/customer_id/update").session(s).param("gid", a).param("cus_id", "NEW" + a))
				.andExpect(content().string("true"));
		mvc.perform(get("/corporate/get/cus_id").session(s).param("gid", a)).andExpect(content().string("NEW" + a));
		mvc.perform(get("/corporate/get/cus_id").session(s).param("gid", b)).andExpect(content().string(before));
	}

	@Test
	public void theHeadOfficeMeetingInformationReadsBackWhatWasSaved() throws Exception {
		String chairman = "Chairman " + System.nanoTime();
		// The save names file a in generalInfo, but the get takes no file id. The chairman name is
		// therefore made unique to tell this save from any earlier one.
		json("/corporate/meetingInformation/save", "{\"meetingId\":\"HO-" + a + "\",\"chairmanName\":\"" + chairman
				+ "\",\"childList\":[],\"generalInfo\":\"" + a + "\"}").andExpect(content().string("true"));
		mvc.perform(get("/corporate/meetingInformation/get").session(s)).andExpect(jsonPath("$.chairmanName", is(chairman)))
				.andExpect(jsonPath("$.meetingId", is("HO-" + a)));
	}
}
