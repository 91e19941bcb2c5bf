/*
 * Drives the corporate sections' save and read endpoints through MockMvc under one signed-in
 * session and checks that each record stays tied to the file it was saved for. The save requests
 * are not written by hand: save finds the controller method for a path in the handler mapping and
 * fills each of its parameters, with value building a JSON body from the declared type and text
 * choosing form values by name. check saves records for two random file ids and reads the first
 * back, while the other tests cover lists, a delete, a score total and empty answers. The
 * table-driven tests collect failures rather than stopping at the first, so one run reports every
 * broken row.
 */
package com.miterex.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * The corporate file's sections p to z share one pattern: a save (JSON body or form fields) through the corporate
 * service, then a read of the file's record by its general info id (cid, gid) or by the record id. Each row saves a
 * record for two files and reads the first back: it must hold its own values and not the other file's.
 * The request is built from the handler's parameters: text fields carry a marker, the general info carries the file.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class SectionsPtoZTest {

	/** "save path [json|form]", then "read path param" ("-" for sections that have no read). */
	private static final String[][] ROWS = {
		{"/packingcredit/save", "-"},
		{"/corporate/packingCreditRemarks/save", "/corporate/packingCreditRemarks/view id"},
		{"/corporate/packingCreditUpdate/save", "/corporate/packingCreditUpdate/list gid"},
		{"/particulars/back/to/back/lc/save", "/particulars/back/to/back/lc/get cid"},
		{"/particulars/master/lc/save", "/particulars/master/lc/get cid"},
		{"/corporate/particularAssetLiabilities/save", "/corporate/particularAssetLiabilities/list gid"},
		{"/particular/business/updated/save", "/particular/business/updated/list gid"},
		{"/particular/business/save", "/particular/business/get gid"},
		{"/api/corporate/particular_of_client/save", "-"},
		{"/particularsOfBgToBeIssued/save", "/particularsOfBgToBeIssued/get cid"},
		{"/particulars/of/fdr/save", "/particulars/of/fdr/get cid"},
		{"/particularsOfConcernedIlcs/save", "/particularsOfConcernedIlcs/get cid"},
		{"/particularsOfIBPOfBills/save", "/particularsOfIBPOfBills/get cid"},
		{"/particularsOfLeaseRequestedFor/save", "/particularsOfLeaseRequestedFor/get cid"},
		{"/particulars/supplier/save", "/particulars/supplier/get cid"},
		{"/partnersDirectorsTrustees/save", "/partnersDirectorsTrustees/get cid"},
		{"/pastPerformanceOtherBank/save", "/pastPerformanceOtherBank/get cid"},
		{"/pastPerformanceOurBank/save", "/pastPerformanceOurBank/get cid"},
		{"/presentProposalLiabilityPosition/save", "/presentProposalLiabilityPosition/get cid"},
		{"/primary/security/save", "/primary/security/get cid"},
		{"/probableCostOfInvestment/save", "/probableCostOfInvestment/get cid"},
		{"/procurement/cost/entity/save", "/procurement/cost/entity/get cid"},
		{"/proposal/for/save", "/proposal/for/get cid"},
		{"/corporate/proposedSecurity/propColShareBond/add", "-"},
		{"/corporate/prosharebondRemarks/save", "/corporate/prosharebondRemarks/view id"},
		{"/corporate/proposedSecurity/propColFDR/add", "-"},
		{"/corporate/propcolfdrRemarks/save", "/corporate/propcolfdrRemarks/view id"},
		{"/corporate/proposedFdrUpdate/save", "/corporate/proposedFdrUpdate/list gid"},
		{"/corporate/proposedSecurity/colLandBuild/add", "-"},
		{"/corporate/prolandbuildRemarks/save", "/corporate/prolandbuildRemarks/view id"},
		{"/corporate/proposedSecurity/stock/add", "-"},
		{"/proposed/security/additional/comfort/save", "/proposed/security/additional/comfort/list gid"},
		{"/corporate/proadditionaRemarks/save", "/corporate/proadditionaRemarks/view id"},
		{"/corporate/proposedSecurity/personalGuarantee/add", "-"},
		{"/proposed/security/land/building/updated/save", "/proposed/security/land/building/updated/list gid"},
		{"/ps/share/bond/updated/save", "/ps/share/bond/updated/list gid"},
		{"/corporate/proposedSecurity/undatedCheque/add", "-"},
		{"/proposed/security/same/as/exist/save", "/proposed/security/same/as/exist/find gid"},
		{"/proposed/security/updated/save", "/proposed/security/updated/list gid"},
		{"/corporate/proposed/security/security/save", "-"},
		{"/proposed/security/save", "-"},
		{"/corporate/rePayment/save", "/corporate/rePayment/get gid"},
		{"/recommrelationalmanager/save", "/recommrelationalmanager/get gid"},
		{"/recommzonalhead/save", "/recommzonalhead/get gid"},
		{"/recommendation/of/branch/save", "/recommendation/of/branch/get cid"},
		{"/corporate/recommendationHOCC/save", "/corporate/recommendationHOCC/get gid"},
		{"/regularization/of/overdue/save", "/regularization/of/overdue/get cid"},
		{"/regulatory/entity/save", "/regulatory/entity/list gid"},
		{"/regulatoryEssentialCodes/save", "/regulatoryEssentialCodes/get cid"},
		{"/corporate/regulaRemarks/save", "/corporate/regulaRemarks/view id"},
		{"/corporate/relationWithSEBLUpdate/save", "/corporate/relationWithSEBLUpdate/list gid"},
		{"/corporate/bankrelation/save", "-"},
		{"/corporate/relationshipwithSEBL/save", "/corporate/relationshipwithSEBL/list gid"},
		{"/remarks/last/inspection/save", "/remarks/last/inspection gid"},
		{"/corporate/acturnoverRemarks/save", "/corporate/acturnoverRemarks/view id"},
		{"/corporate/bankguranteRemarks/save", "/corporate/bankguranteRemarks/view id"},
		{"/corporate/remarksDBR/save", "/corporate/remarksDBR/view id"},
		{"/remarks/documentation/save", "/remarks/documentation/view id"},
		{"/corporate/earningClientRemarks/save", "/corporate/earningClientRemarks/view id"},
		{"/remarks/export/save", "/remarks/export/view id"},
		{"/remarks/machinery/save", "/remarks/machinery/view id"},
		{"/remarks/trading/save", "/remarks/trading/view id"},
		{"/remarks/networth/save", "/remarks/networth/view id"},
		{"/remarks/workorder/save", "/remarks/workorder/view id"},
		{"/corporate/relationshipRemarks/save", "/corporate/relationshipRemarks/view id"},
		{"/renewal/save", "/renewal/get cid"},
		{"/riskAnalysis/save", "-"},
		{"/risk/and/mitigation/save", "/risk/and/mitigation/get gid"},
		{"/risk-rating-of-the-project/save", "/risk-rating-of-the-project/get cid"},
		{"/risk/mitigation/save", "-"},
		{"/strength/weakness/save", "-"},
		{"/sanction/history/save", "/sanction/history/get cid"},
		{"/schedule-of-property/save", "/schedule-of-property/get cid"},
		{"/searchable/date/save/acceptDate", "-"},
		{"/searchable/date/save/bg", "-"},
		{"/searchable/date/save/blc", "-"},
		{"/searchable/date/save/btbOs", "-"},
		{"/searchable/date/save/earning", "-"},
		{"/searchable/date/save/facidate", "-"},
		{"/searchable/date/save/fdbpDate", "-"},
		{"/searchable/date/save/fundDate", "-"},
		{"/searchable/date/save/importMacDate", "-"},
		{"/searchable/date/save/lcDate", "-"},
		{"/searchable/date/save/od", "-"},
		{"/searchable/date/save/packing", "-"},
		{"/searchable/date/save/termlDate", "-"},
		{"/searchable/date/save/timeloanDate", "-"},
		{"/searchable/date/save/troutstanding", "-"},
		{"/select/signature/save", "-"},
		{"/share/holders/save", "-"},
		{"/corporate/special-instruction/save", "/corporate/special-instruction/get cid"},
		{"/corporate/strength/save", "/corporate/strength/view id"},
		{"/subject/line/updated/save", "/subject/line/updated/list gid"},
		{"/subject/line/remark/updated/save", "/subject/line/remark/updated/find gid"},
		{"/corporate/subjectline/save", "/corporate/subjectline/get gid"},
		{"/corporate/supplierName/save", "-"},
		{"/surrounding-of-the-property/save", "/surrounding-of-the-property/get cid"},
		{"/swot/save", "/swot/get gid"},
		{"/corporate/termloanliabilities/save", "/corporate/termloanliabilities/getGenInfoWise gid"},
		{"/corporate/termLoanRemarks/save", "/corporate/termLoanRemarks/view id"},
		{"/corporate/termLoanLiabilityUpdate/save", "/corporate/termLoanLiabilityUpdate/list gid"},
		{"/time/loan/updated/save", "/time/loan/updated/list gid"},
		{"/corporate/timeloanos/save", "/corporate/timeloanos/list gid"},
		{"/corporate/timeloanRemarks/save", "/corporate/timeloanRemarks/view id"},
		{"/total/exposure/save", "/total/exposure/get cid"},
		{"/total/additional/comfort/save", "/total/additional/comfort/get gid"},
		{"/total/fdr/share/bonds/save", "/total/fdr/share/bonds/get gid"},
		{"/track/record/party/save", "/track/record/party/get cid"},
		{"/troutstanding/entity/save", "-"},
		{"/corporate/troutRemarks/save", "/corporate/troutRemarks/view id"},
		{"/corporate/troutstandingUpdate/save", "/corporate/troutstandingUpdate/list gid"},
		{"/turn/over/other/bank/save", "/turn/over/other/bank/list gid"},
		{"/turn/over/our/bank/save", "/turn/over/our/bank/list gid"},
		{"/corporate/undertaking/save", "/corporate/undertaking/get cid"},
		{"/corporate/userSignBranch/save", "/corporate/userSignBranch/view gid"},
		{"/valuation-construction/save", "/valuation-construction/get cid"},
		{"/valuation-land/save", "/valuation-land/get cid"},
		{"/value/of/coll/security/save", "/value/of/coll/security/get cid"},
		{"/corporate/work-order-information/save", "/corporate/work-order-information/get cid"},
		{"/work/order/performance/save", "-"},
	};

	/** Core-banking lists: the gateway's path, and the sebl service's path it reads. */
	private static final String[][] CORE_BANKING_LISTS = {
		{"/packingcredit/sebl/list", "/sebl/pc/outstanding/list"},
		{"/corporate/packingCreditUpdate/sb/list", "/sb/list/packing/credit/updated"},
		{"/corporate/particularAssetLiabilities/sb/list", "/sb/list/particularAssetLiabilities"},
		{"/particular/business/updated/sb/list", "/particular/business/updated/sb/list"},
		{"/particular/business/sebl/list", "/sebl/particular/business/list"},
		{"/corporate/proposedSecurity/colLandBuild/sebl/list", "/sebl/proposed/security/landing/building"},
		{"/corporate/proposedSecurity/propColFDR/sebl/list", "/sebl/propcol/fdr/list"},
		{"/corporate/proposedSecurity/propColShareBond/sebl/list", "/sebl/proposed/security/share/bonds/list"},
		{"/corporate/proposedFdrUpdate/sb/list", "/ps/fdr/updated/list"},
		{"/proposed/security/land/building/updated/sb/list", "/proposed/security/land/building/updated"},
		{"/ps/share/bond/updated/sb/list", "/ps/share/bonds/updated"},
		{"/regulatory/entity/sb/list", "/sb/list/regulatory/entity/updated"},
		{"/corporate/relationWithSEBLUpdate/sb/list", "/sb/list/relationship/sebl/bank/list"},
		{"/corporate/bankrelation/sebl/list", "/sebl/relation/southwest/bank"},
		{"/corporate/termloanliabilities/sebl/list", "/sebl/term/loan/list"},
		{"/corporate/termLoanLiabilityUpdate/sb/list", "/sb/list/term/loan/updated"},
		{"/time/loan/updated/sb/list", "/sb/list/time/loan/updated"},
		{"/corporate/timeloanos/sebl/list", "/sebl/timeloanos/list"},
		{"/troutstanding/entity/sebl/list", "/sebl/tr/outstanding/list"},
		{"/corporate/troutstandingUpdate/sb/list", "/sb/list/tr/outstanding/updated"},
		{"/turn/over/other/bank/sb/list", "/sebl/turn/over/other/bank/list"},
		{"/turn/over/our/bank/sb/list", "/sebl/account/turnover/updated/list"},
	};

	/** Lists of settings and label names that the pages offer: the gateway's path, and the page's save that fills it. */
	private static final String[][] SETTINGS_LISTS = {
		{"/particularsOfBgToBeIssued/list", "/particularsOfBgToBeIssued/save"},
		{"/particularsOfLeaseRequestedFor/list", "/particularsOfLeaseRequestedFor/save"},
		{"/probableCostOfInvestment/list", "/probableCostOfInvestment/save"},
		{"/procurement/cost/entity/list", "/procurement/cost/entity/save"},
		{"/schedule-of-property/list", "/schedule-of-property/save"},
		{"/pastPerformanceOurBank/bankNamesList", "/corporate/bank/names/create"},
		{"/pastPerformanceOurBank/facTypeList", "/corporate/facilitytype/create"},
		{"/turn/over/other/bank/bankNamesList", "/corporate/bank/names/create"},
		{"/proposed/security/updated/security/list", "/propose/settings/security/save"},
		{"/regulatoryEssentialCodes/sectorList", "/sector/setting/create"},
		{"/regulatoryEssentialCodes/lendingCategoryList", "/lending-category/setting/save"},
		{"/regulatoryEssentialCodes/securityList", "/corporate/settings/security/create"},
		{"/regulatoryEssentialCodes/directorLoanList", "/director-loan/setting/save"},
		{"/regulatoryEssentialCodes/enterpriseCategoryList", "/enterpriseCategory/setting/save"},
		{"/regulatoryEssentialCodes/locationOfBusinessList", "/locationOfBusiness/setting/save"},
		{"/regulatoryEssentialCodes/agroProcessingIndustryList", "/agroBasedProcessingIndustry/setting/save"},
		{"/regulatoryEssentialCodes/fetchCibSubjectCodeList", "/cibSubjectCode/setting/create"},
		{"/regulatoryEssentialCodes/fetchBorrowerCodeList", "/borrowerCode/setting/create"},
		{"/regulatoryEssentialCodes/fetchFinancialCategoryList", "/financialCategory/setting/create"},
		{"/regulatoryEssentialCodes/fetchWomenEnterpreneurLoanList", "/settings/women-entrepreneur-loan/save"},
		{"/regulatoryEssentialCodes/fetchConcernTypeList", "/settings/concern-type/save"},
		{"/regulatoryEssentialCodes/fetchSustainableFinanceList", "/sustainableProductType/setting/create"},
		{"/regulatoryEssentialCodes/fetchDoeCategoryList", "/doeCategory/setting/create"},
		{"/regulatoryEssentialCodes/fetchClusterFinancingList", "/clusterFinancing/setting/create"},
		{"/regulatoryEssentialCodes/fetchEsrrList", "/esrr/setting/create"},
	};

	/**
	 * One shared mapper serializes the bodies built by value and parses the JSON answers checked
	 * in the assertions.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	private MockMvc mvc;

	/**
	 * The application's handler mapping; handler searches it for the controller method behind a
	 * path, and that method's parameters shape each generated request.
	 */
	@Autowired
	private RequestMappingHandlerMapping mappings;

	/**
	 * Replaced before every test by signIn, so all requests of one test share one corporate
	 * sign-in.
	 */
	private MockHttpSession session;

	/**
	 * Runs before each test, so each test gets a new session instead of one left over from another
	 * test.
	 */
	@Before
	public void signIn() throws Exception {
		session = SignIn.as(mvc, "corporate");
	}

	@Test
	public void eachSectionSavesAndReadsBackItsFilesRecord() throws Exception {
		// Failures are gathered per row instead of thrown, so one row that errors or misses its
		// marker does not hide the rows after it.
		List<String> failures = new ArrayList<>();
		for (String[] row : ROWS) {
			try {
				check(row[0], row[1]);
			} catch (Exception | AssertionError e) {
				// Both kinds are caught: check reports wrong answers through assertTrue and
				// assertFalse, and handler reports an unknown path with AssertionError.
				failures.add(row[0] + ": " + e);
			}
		}
		// The message lists every failed save path with its error, one per line, and the assertion
		// fails only when that list is not empty.
		assertEquals(String.join("\n", failures), 0, failures.size());
	}

	@Test
	public void eachCoreBankingListGivesTheCustomersRows() throws Exception {
		// the core banking's customers (stubs/data/seed/sebl.json): Rahman Textiles Ltd. (CB1001, G01) and Karim Steel Mills Ltd.
		List<String> failures = new ArrayList<>();
		for (String[] row : CORE_BANKING_LISTS) {
			// The request for each list is built from the GET handler's own parameters, so no
			// parameter names are written in the table.
			MockHttpServletRequestBuilder req = get(row[0]);
			for (MethodParameter p : handler(row[0], "GET").getMethodParameters()) {
				// The request parameter name is taken from the value attribute of the parameter's
				// RequestParam annotation.
				String name = p.getParameterAnnotation(RequestParam.class).value();
				// Names starting with customer get the seeded customer's code and names starting
				// with group its group code, compared case-insensitively; any other parameter,
				// such as a from-date, gets a fixed date.
				req.param(name, name.toLowerCase().startsWith("customer") ? "CB1001" : name.toLowerCase().startsWith("group") ? "G01" : "2024-01-02");
			}
			String answer = perform(req);
			// A row fails when the answer lacks the requested customer's name or also holds the
			// other seeded customer's, so the list must be filtered by customer, not merely
			// non-empty.
			if (!answer.contains("Rahman Textiles") || answer.contains("Karim Steel")) {
				failures.add(row[0] + " answered " + answer);
			}
		}
		assertEquals(String.join("\n", failures), 0, failures.size());
	}

	/**
	 * Each settings list is read right after its own save, so a list that does not show what was
	 * just saved fails its row.
	 */
	@Test
	public void eachSettingsListShowsWhatTheSettingsSaved() throws Exception {
		List<String> failures = new ArrayList<>();
		for (String[] row : SETTINGS_LISTS) {
			// A new random id per row makes the marker unique to this row and this run, so an
			// entry saved by an earlier run cannot satisfy the check.
			int id = newFile();
			// The settings save is generated like a section save, with no id set; its answer is
			// ignored and only the following list shows whether it stored the marker.
			perform(save(row[1], id, "pz" + id, false));
			// The list is read without parameters and only has to contain the marker somewhere
			// among its other entries.
			String answer = perform(get(row[0]));
			if (!answer.contains("pz" + id)) {
				failures.add(row[0] + " answered " + answer);
			}
		}
		assertEquals(String.join("\n", failures), 0, failures.size());
	}

	@Test
	public void theOutstandingPagesShowTheLabelNamesAndSaveEachFilledRow() throws Exception {
		// The id makes the account numbers unique to this run and later serves as the file id of
		// the packing credit save.
		int gid = newFile();
		// An outstanding account saved here must appear on the matching create page, which is how
		// that page's label rows are checked.
		perform(post("/pcoutstanding/save").param("accountNo", "PC account " + gid));
		// The create page must render the packing credit form view and include the account number
		// just saved.
		mvc.perform(get("/packingcredit/create").session(session)).andExpect(view().name("corporate/contents/initiation/forms/packingcredit/packingcredit"))
				.andExpect(content().string(containsString("PC account " + gid)));
		perform(post("/troutstanding/save").param("accountNo", "TR account " + gid));
		mvc.perform(get("/troutstanding/entity/create").session(session))
				.andExpect(content().string(containsString("TR account " + gid)));

		// rows counts at most the longest column: two account numbers make two rows
		String saved = perform(post("/packingcredit/save").param("accountNo", "A1", "A2").param("disbursementAmount", "10")
				.param("outstandingAmount", "5").param("dateOfCreation", "2024-01-02").param("expiryDate", "")
				.param("reasonOverdue", "").param("packingRemarks", "").param("fetch_type", "manual")
				.param("cid", String.valueOf(gid)).param("rows", "5"));
		// The answer is a JSON array holding one element per saved row, so two here despite rows
		// being 5.
		assertEquals(2, JSON.readTree(saved).size());
		// The first row takes the single disbursement amount that was sent.
		assertEquals("10", JSON.readTree(saved).get(0).get("disbursementAmount").asText());
		// Only one disbursement amount was sent, so the second row's field must come back as JSON
		// null rather than a copy or a zero.
		assertTrue(JSON.readTree(saved).get(1).get("disbursementAmount").isNull());
	}

	@Test
	public void aSameAsExistingSecurityNoteIsRemovedWithItsFile() throws Exception {
		int gid = newFile();
		// The body is hand-written JSON: a marker text in details and the file id nested as
		// generalInfo.corporateId.
		perform(post("/proposed/security/same/as/exist/save").contentType(MediaType.APPLICATION_JSON)
				.content("{\"details\":\"as existing " + gid + "\",\"generalInfo\":{\"corporateId\":" + gid + "}}"));
		assertTrue(perform(get("/proposed/security/same/as/exist/find").param("gid", String.valueOf(gid))).contains("as existing " + gid));
		// Delete answers the text true when it removed a note for this file.
		assertEquals("true", perform(get("/proposed/security/same/as/exist/delete").param("gid", String.valueOf(gid))));
		// After removal, find answers an empty body rather than an empty JSON object.
		assertEquals("", perform(get("/proposed/security/same/as/exist/find").param("gid", String.valueOf(gid))));
		// A second delete for the same file answers false, as nothing is left to remove.
		assertEquals("false", perform(get("/proposed/security/same/as/exist/delete").param("gid", String.valueOf(gid))));
	}

	@Test
	public void theRiskAnalysisAddsUpItsScores() throws Exception {
		int gid = newFile();
		// The second random id serves only as a large supply score, so the expected total changes
		// between runs; for example 12345678 plus the sales score 3 must give 12345681.
		int score = newFile();
		String saved = perform(post("/riskAnalysis/save").contentType(MediaType.APPLICATION_JSON)
				.content("{\"supplyRiskScore\":" + score + ",\"salesRiskScore\":3,\"generalInfo\":{\"corporateId\":" + gid + "}}"));
		// The total is checked in the save's answer and again in what get returns for the file, so
		// it must be stored, not only computed in the reply.
		assertEquals(score + 3, JSON.readTree(saved).get("totalScore").asInt());
		assertEquals(score + 3, JSON.readTree(perform(get("/riskAnalysis/get").param("cid", String.valueOf(gid)))).get("totalScore").asInt());
	}

	@Test
	public void aFileWithoutLabelRowsGivesAnEmptyListAndAnInvalidFileIdNothing() throws Exception {
		// A file with no saved rows must still answer a JSON object whose childList is an empty
		// array.
		assertEquals("[]", JSON.readTree(perform(get("/probableCostOfInvestment/get").param("cid", String.valueOf(newFile())))).get("childList").toString());
		// A cid that is not a number must produce an empty body.
		assertEquals("", perform(get("/valuation-land/get").param("cid", "..")));
	}

	private void check(String savePath, String read) throws Exception {
		// Files A and B each get a record carrying its own marker, so a read for A that shows B's
		// marker proves the read ignores its file parameter.
		int gidA = newFile();
		int gidB = newFile();
		String markerA = "pz" + gidA;
		String markerB = "pz" + gidB;
		// read is either "path param" or "-"; splitting "-" gives a single part, which is why byId
		// checks the length before looking at the second part.
		String[] readParts = read.split(" ");
		// For reads by id, the record's own id is set to the file id, so the same number serves
		// both the save and the read.
		boolean byId = readParts.length > 1 && readParts[1].equals("id");
		String savedA = perform(save(savePath, gidA, markerA, byId));
		perform(save(savePath, gidB, markerB, byId));
		if (read.equals("-")) {
			// Sections with no read only need a save answer that is neither empty nor the text
			// false.
			assertFalse("the save answered " + savedA, savedA.isEmpty() || savedA.equals("false"));
			return;
		}
		// The first file's id is sent under the row's parameter name; for example "/swot/get gid"
		// becomes GET /swot/get with gid set to gidA.
		String answer = perform(get(readParts[0]).param(readParts[1], String.valueOf(gidA)));
		assertTrue(readParts[0] + " answered " + answer, answer.contains(markerA));
		assertFalse(readParts[0] + " answered the other file's " + answer, answer.contains(markerB));
	}

	/** A file id of this run: the records of earlier runs never match it. */
	private static int newFile() {
		// The range keeps ids at eight digits or more and below the int maximum, so adding a small
		// number, as the risk score test does, cannot overflow.
		return ThreadLocalRandom.current().nextInt(10_000_000, 2_000_000_000);
	}

	private String perform(MockHttpServletRequestBuilder req) throws Exception {
		// Every request carries the test's session; the status is not checked, so a failed request
		// shows up as a missing marker or wrong text in the body.
		return mvc.perform(req.session(session)).andReturn().getResponse().getContentAsString();
	}

	private MockHttpServletRequestBuilder save(String path, int gid, String marker, boolean idIsFile) throws Exception {
		// The POST handler for this exact path decides the request's shape: a JSON body, named
		// parameters, or a form object.
		HandlerMethod handler = handler(path, "POST");
		MockHttpServletRequestBuilder req = request(HttpMethod.POST, path);
		for (MethodParameter p : handler.getMethodParameters()) {
			RequestParam param = p.getParameterAnnotation(RequestParam.class);
			Class<?> type = p.getParameterType();
			// A RequestBody parameter becomes JSON built from its declared generic type, so a List
			// of X gives an array holding one X.
			if (p.hasParameterAnnotation(RequestBody.class)) {
				Object body = value(p.getGenericParameterType(), "", gid, marker, 0);
				// value never fills fields ending in id other than the file-id names, so for reads
				// by id the top-level id is set here; otherwise the body carries no id.
				if (idIsFile && body instanceof Map) {
					((Map<String, Object>) body).put("id", gid);
				}
				req.contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body));
			} else if (param != null) {
				// The request name is the annotation's value, or its name when value is empty.
				String name = param.value().isEmpty() ? param.name() : param.value();
				// The element type is the first type argument of a generic parameter, the
				// component type of an array, or else the parameter's own type, so List of Long
				// and long[] both get numeric text.
				Type element = p.getGenericParameterType() instanceof ParameterizedType
						? ((ParameterizedType) p.getGenericParameterType()).getActualTypeArguments()[0] : type.isArray() ? type.getComponentType() : type;
				req.param(name, text(name, (Class<?>) element, gid, marker, idIsFile));
			} else if (type.getName().startsWith("com.miterex")) {
				for (Field f : fields(type)) {
					if (f.getType() == String.class) {
						req.param(f.getName(), marker);
					}
				}
				// A form object gets the file id as id only for reads by id; otherwise no id
				// parameter is sent.
				if (idIsFile) {
					req.param("id", String.valueOf(gid));
				}
			}
		}
		return req;
	}

	private static String text(String name, Class<?> type, int gid, String marker, boolean idIsFile) {
		// Values are chosen by name first and by type second, with names compared in lower case.
		String n = name.toLowerCase();
		// cid, gid and lid all carry the file id, so the record is saved against that file.
		if (n.equals("cid") || n.equals("gid") || n.equals("lid")) {
			return String.valueOf(gid);
		}
		if (n.equals("id")) {
			// Outside reads by id, the parameter is still sent, but blank.
			return idIsFile ? String.valueOf(gid) : "";
		}
		if (n.equals("rows")) {
			// rows is 1, so a handler that reads it as a count gets a single row.
			return "1";
		}
		// A name containing date also gets the date text, even when its declared type is String.
		if (Date.class.isAssignableFrom(type) || n.contains("date")) {
			return "2024-01-02";
		}
		// Primitive types include boolean and char, which also get 1 here; any other type gets the
		// marker.
		return Number.class.isAssignableFrom(type) || type.isPrimitive() ? "1" : marker;
	}

	/** A JSON value for a declared type: the file's general info, a marker in text, one element in collections. */
	private static Object value(Type type, String name, int gid, String marker, int depth) {
		// The raw class is taken from a parameterized type, so a List of X is handled as List here
		// and X is read from its type argument below.
		Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
		// Any GeneralInfo reference, at any depth, becomes just its corporateId set to the file
		// id, which ties the record to the file.
		if (raw == GeneralInfo.class) {
			return Collections.singletonMap("corporateId", gid);
		}
		if (raw == String.class) {
			return marker;
		}
		// Only a parameterized collection is filled; a raw one falls through every branch and ends
		// as null.
		if (Collection.class.isAssignableFrom(raw) && type instanceof ParameterizedType) {
			Object element = value(((ParameterizedType) type).getActualTypeArguments()[0], name, gid, marker, depth);
			// A null element gives a null collection rather than a list that holds null.
			return element == null ? null : Collections.singletonList(element);
		}
		// Corporate types become maps of their fields; nested settings types are skipped below the
		// top level, and nesting stops at depth 3, so deep or cyclic references end as null.
		if (raw.getName().startsWith("com.miterex.corporate") && (depth == 0 || !raw.getName().contains(".settings.")) && depth < 3) {
			Map<String, Object> obj = new LinkedHashMap<>();
			for (Field f : fields(raw)) {
				String n = f.getName().toLowerCase();
				// Fields naming the file get the file id, as text when the field is a String.
				if (n.equals("corporateid") || n.equals("gid") || n.equals("cid")) {
					obj.put(f.getName(), f.getType() == String.class ? String.valueOf(gid) : gid);
				} else if (!n.endsWith("id")) {
					// Each remaining field is filled recursively one level deeper.
					obj.put(f.getName(), value(f.getGenericType(), f.getName(), gid, marker, depth + 1));
				}
			}
			return obj;
		}
		// Dates are sent as a fixed date text.
		if (raw == Date.class) {
			return "2024-01-02";
		}
		// Wrapper numbers and int, long and double get 1; other primitives such as float or short
		// fall through to the last line and become null.
		if (Number.class.isAssignableFrom(raw) || raw == int.class || raw == long.class || raw == double.class) {
			return 1;
		}
		// Booleans become true; any other type outside the corporate package, such as an outside
		// enum, becomes null.
		return raw == Boolean.class || raw == boolean.class ? Boolean.TRUE : null;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> out = new ArrayList<>();
		// The walk goes up the superclass chain and stops at Object or at a class simply named
		// BaseInfo, so that class's fields and those of its supertypes are skipped.
		for (Class<?> c = type; c != null && c != Object.class && !c.getSimpleName().equals("BaseInfo"); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static fields are skipped, since they belong to the class rather than to each
				// record.
				if (!Modifier.isStatic(f.getModifiers())) {
					out.add(f);
				}
			}
		}
		return out;
	}

	/**
	 * A mapping matches only when it lists the path exactly among its patterns and its method set
	 * names the method; patterns with variables and mappings for every method do not match.
	 */
	private HandlerMethod handler(String path, String method) {
		for (Map.Entry<RequestMappingInfo, HandlerMethod> e : mappings.getHandlerMethods().entrySet()) {
			if (e.getKey().getPatternsCondition().getPatterns().contains(path)
					&& e.getKey().getMethodsCondition().getMethods().toString().contains(method)) {
				// The first match in the map's iteration order is returned.
				return e.getValue();
			}
		}
		// eachSectionSavesAndReadsBackItsFilesRecord catches this error and records the row; in
		// the other tests it ends the test.
		throw new AssertionError("no handler for " + path);
	}
}
