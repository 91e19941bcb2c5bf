/*
 * Checks retail and consumer reports and uploads from both ends. Requests go through MockMvc in a
 * signed-in session, and their effects are read straight from the retail service's list endpoints
 * with a RestTemplate and from the document store through DmsFileSaver. @Before gives each test a
 * new session, a random loan number and a unique mark text, so records can be told apart from
 * earlier runs. newFile() creates loan files the way their pages do. Downloaded documents are read
 * back as text with the PDF extractor and Apache POI, and response() waits for downloads that are
 * written asynchronously.
 */
package com.miterex.retail.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.miterex.SignIn;
import com.miterex.base.DmsFileSaver;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.client.RestTemplate;

/**
 * Retail reports and documents through the real controllers, MariaDB and the back-end stand-in: report requests reach
 * the retail service for the loan asked and give a document of the file's records to download, the report pages show
 * the service's figures, and uploads land in the document store and the service.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RetailReportsTest {

	@Autowired
	private MockMvc mvc;

	/**
	 * Used to read stored file contents by dmsFileId so they can be compared with the uploaded
	 * bytes.
	 */
	@Autowired
	private DmsFileSaver dms;

	/**
	 * Base URL that stored() puts in front of each service path.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String retail;

	/**
	 * Folder where the signature test expects the uploaded image on disk.
	 */
	@Value("${signatureurl}")
	private String signatureFolder;

	/**
	 * Calls the service directly, without the controllers or the session, to see what was actually
	 * saved.
	 */
	private final RestTemplate rest = new RestTemplate();

	/**
	 * Reset before every test by signIn(), together with loan and mark.
	 */
	private MockHttpSession s;

	private String loan;

	private String mark;

	@Before
	public void signIn() throws Exception {
		s = SignIn.as(mvc, "retail");
		// nextInt gives 0 to 999999, so the loan number always has seven digits, e.g. 234567
		// becomes "1234567".
		loan = String.valueOf(1_000_000 + new Random().nextInt(1_000_000));
		// Unique text put into case numbers, names and file contents so this test's records can be
		// found.
		mark = "m" + System.nanoTime();
	}

	/**
	 * Builds base + path + "/list?" + query, e.g. ".../api/requisation/list?req_id=1234567", and
	 * decodes the JSON array into a List of Maps.
	 */
	private List<?> stored(String path, String query) {
		return rest.getForObject(retail + path + "/list?" + query, List.class);
	}

	private String body(String path, String... params) throws Exception {
		return response(path, params).getContentAsString();
	}

	/**
	 * params are name/value pairs in turn; an odd count throws at params[i + 1]. No status is
	 * checked, so callers judge the body themselves.
	 */
	private MockHttpServletResponse response(String path, String... params) throws Exception {
		var request = get(path).session(s);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		MvcResult r = mvc.perform(request).andReturn();
		// getAsyncResult blocks until the async result is ready. Otherwise the body would be read
		// before the download has been written.
		if (r.getRequest().isAsyncStarted()) {
			r.getAsyncResult(); // a streamed download: wait until it is written
		}
		return r.getResponse();
	}

	/** Report request: gateway path, its parameters beyond rdi/pid/ctg, the service's collection, how it names the loan. */
	private static final String[][] REQUESTS = {
			{"/retail/sapl/report/create", "branchId=1", "/api/retail/saplreport/report", "id"},
			{"/retail/sbr/report/create", "branchname=B", "/api/retail/sbreport/report", "id"},
			{"/retail/sacl/report/create", "branchId=1", "/api/retail/saclreport/report", "id"},
			{"/retail/approvalmemo/report/memo", "branchname=B", "/retail/approvalmemo/report/memo", "id"},
			{"/retail/report/approvalnote", "branchname=B", "/retail/report/approvalnote", "id"},
			{"/retail/branchproposalapproval/create", "loanId=@&branchId=1&loanType=H&loanHiddenType=H", "/api/branchproposal/report", "loanId"},
			{"/retail/branchproposalapproval/dcl-create", "loanId=@&branchId=1&loanType=H&loanHiddenType=H", "/api/dcl-checklist/report", "loanId"},
			{"/retail/branchproposal/report/create", "customeId=5&branchname=B", "/api/branchproposal/sanction/report", "id"},
			{"/retail/report/branchsanction", "", "/api/retail/report/branchsanction", "lid"},
			{"/retail/cad_reports/report/create", "branchId=1&loanType=H&loanHiddenType=H", "/api/cad_reports/report", "loanId"},
			{"/retail/cad_reports/report/limit-create", "branchId=1&loanType=H&loanHiddenType=H", "/api/cad_reports/limit-report", "loanId"},
			{"/retail/brtareport/create", "branchname=B", "/api/retail/carloan/brta", "id"},
			{"/retail/carloan/report/create", "branchname=B", "/api/retail/carloanreport", "id"},
			{"/retail/customerreport/create", "branchname=B", "/api/retail/customerreport", "id"},
			{"/retail/seller/report/create", "branchname=B", "/api/seller/report", "id"},
			{"/retail/clv/report/create", "branchname=B", "/api/retail/clvreport/report", "id"},
			{"/retail/cpv/report/create", "branchname=B", "/api/retail/cpvreport/report", "id"},
			{"/retail/crmmemo/report/create", "loanId=@&branchId=1&loanType=H&loanHiddenType=H", "/api/retail/crmmemo/report", "loanId"},
			{"/retail/documentationchecklist/report/create", "branchname=B", "/api/documentationchecklist/report", "id"},
			{"/retail/report/headoffice", "", "/api/retail/report/headofficesaction", "lid"},
			{"/retail/inbox/report/create", "loanId=@&branchName=B&flag=preview", "/api/inbox/branchproposal", "loanId"},
			{"/retail/limitloading/report/create", "branchname=B", "/api/limitloading/report", "id"},
			{"/retail/llf/report/create", "branchname=B", "/api/retail/llfreport/report", "id"},
			{"/retail/letter/loanproposal", "branchname=B", "/retail/letter/proposalletter", "id"},
			{"/retail/letter/sanctionletter", "branchname=B", "/retail/report/sanctionletter", "id"},
			{"/retail/report/loan/approval", "", "/api/retail/report/loan/approval", "lid"},
			{"/retail/incomeexpendature/report/create", "branchname=B&customerId=5", "/api/retail/incomeexpendature/report", "id"},
			{"/retail/report/proposalnote", "", "/api/retail/report/proposalnote", "lid"},
			{"/retail/requisation/report/preview/create", "requisationId=@&branchname=B&branchAddress=A", "/api/requisation", "req_id"},
	};

	/**
	 * Each report request must redirect back to its loan and leave exactly one record for that
	 * loan in the service.
	 */
	@Test
	public void reportRequestsReachTheServiceForTheLoanAndReturnToIt() throws Exception {
		for (String[] r : REQUESTS) {
			// Every request gets the loan as rdi plus fixed pid and ctg values, and the row adds
			// its own parameters.
			var request = get(r[0]).session(s).param("rdi", loan).param("pid", "P").param("ctg", "T");
			// "@" marks where the loan goes, e.g. "loanId=@&branchId=1" sends loanId=1234567 and
			// branchId=1. An empty row splits to one empty piece, which the check below skips.
			for (String p : r[1].split("&")) {
				if (!p.isEmpty()) {
					request.param(p.split("=")[0], p.split("=")[1].replace("@", loan));
				}
			}
			// ctg is sent, but the redirect names it tc.
			mvc.perform(request).andExpect(redirectedUrl("/loan/loanDetails?rdi=" + loan + "&pid=P&tc=T"));
			// r[3] is the field the service uses for the loan, e.g. "lid=1234567" for
			// branchsanction.
			assertEquals(r[0], 1, stored(r[2], r[3] + "=" + loan).size());
		}
	}

	/**
	 * Consumer reports take the loan as cid and redirect to the retail details page with it as
	 * rdi.
	 */
	@Test
	public void consumerReportRequestsReturnToTheCustomer() throws Exception {
		for (String report : new String[] {"consumerCreditForm", "consumerBranchForwarding", "consumerNoteSheet", "annexure3"}) {
			mvc.perform(get("/consumer/report/" + report).session(s).param("cid", loan).param("pid", "P").param("tc", "T")
					.param("branchName", "B")).andExpect(redirectedUrl("/retail/retailDetails?rdi=" + loan + "&pid=P&tc=T"));
		}
		// Only the note sheet is checked for a stored record.
		assertEquals(1, stored("/api/consumer/report/consumerNoteSheet", "cid=" + loan).size());
	}

	/** A file made as its page makes it (of the loan type chosen, if any), its borrower saved: its id and process. */
	private String[] newFile(String caseNumber, String amount, String... loanType) throws Exception {
		// Empty id and procId ask for a new file. Each given loan type is added as another
		// applicationLoanType value, and none may be given.
		var request = post("/retail/add_general_info").session(s).param("id", "").param("procId", "").param("caseNumber", caseNumber)
				.param("appliedLoanAmount", amount);
		for (String type : loanType) {
			request.param("applicationLoanType", type);
		}
		// The redirect URL carries the new file's id as rdi and its process as pid.
		String to = mvc.perform(request).andReturn().getResponse().getRedirectedUrl();
		// e.g. "/loan/loanDetails?rdi=77&pid=5&tc=T" gives "77". The pattern needs a "&" after the
		// number, and without a match replaceAll returns the URL unchanged.
		String file = to.replaceAll(".*rdi=(\\d+)&.*", "$1");
		// Saves the borrower as JSON tied to the file by loanGenId, named "Borrower " plus the
		// case number. Its response is not checked.
		mvc.perform(post("/retail/customer-info/personal-info/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"loanGenId\":\"" + file + "\",\"fullName\":\"Borrower " + caseNumber + "\"}"));
		// Returns {file id, process id}.
		return new String[] {file, to.replaceAll(".*pid=(\\d+)&.*", "$1")};
	}

	/** Saves a form as its page posts it. */
	private void form(String path, String... params) throws Exception {
		var request = post(path).session(s);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// A save from a page must answer with a redirect.
		mvc.perform(request).andExpect(status().is3xxRedirection());
	}

	/** The id that a list page shows beside the name. */
	private static String idOf(String page, String name) {
		// The id cell must be followed directly by the name cell with no whitespace. The name goes
		// into the pattern unescaped, which works for mark's letters and digits.
		Matcher m = Pattern.compile("<td>(\\d+)</td><td>" + name + "</td>").matcher(page);
		assertTrue(name, m.find());
		return m.group(1);
	}

	private static String pdfText(byte[] pdf) throws Exception {
		// Only page 1 is extracted, so the checked text must appear there.
		return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
	}

	@Test
	public void eachReportRequestGivesADocumentOfItsFileToDownload() throws Exception {
		// Two files whose amounts differ, e.g. "41001234567" and "42001234567". The second file
		// shows that documents do not mix files.
		String[] files = {newFile(mark + "a", "4100" + loan)[0], newFile(mark + "b", "4200" + loan)[0]};
		// The branch proposal is requested for both files, so both have that document.
		for (String file : files) {
			body("/retail/branchproposalapproval/create", "rdi", file, "pid", "P", "ctg", "T", "loanId", file, "branchId", "1",
					"loanType", "H", "loanHiddenType", "H");
		}
		String file = files[0];
		String[] file0 = {"rdi", file, "pid", "P", "ctg", "T", "loanId", file, "branchId", "1", "loanType", "H", "loanHiddenType", "H"};
		// These three reports are made for the first file only, which the downloads for the second
		// file at the end rely on.
		for (String request : new String[] {"/retail/cad_reports/report/create", "/retail/crmmemo/report/create",
				"/retail/branchproposalapproval/dcl-create"}) {
			body(request, file0);
		}
		body("/retail/inbox/report/create", "loanId", file, "branchName", "B", "ctg", "T", "flag", "preview", "pid", "P");
		Map<String, byte[]> documents = new LinkedHashMap<>();
		// These four documents are downloaded by loanId.
		for (String download : new String[] {"/retail/branchproposalapproval/download", "/retail/branchproposalapproval/document",
				"/retail/cad_reports/report/download", "/retail/crmmemo/report/download"}) {
			documents.put(download, response(download, "loanId", file).getContentAsByteArray());
		}
		// These two are reached through the document store: the first service record for the file
		// gives dmsFileId, which the inbox download serves.
		for (String kept : new String[] {"/api/inbox/branchproposal", "/api/dcl-checklist/report"}) {
			String id = (String) ((Map<?, ?>) stored(kept, "loanId=" + file).get(0)).get("dmsFileId");
			documents.put(kept, response("/retail/inbox/report/download", "dmsFileId", id).getContentAsByteArray());
		}
		// Every document must show the first file's case number, amount and borrower, and nothing
		// marked with the second file's text.
		for (Map.Entry<String, byte[]> document : documents.entrySet()) {
			String text = pdfText(document.getValue());
			assertTrue(document.getKey() + ": " + text, text.contains("caseNumber: " + mark + "a") && text.contains("appliedLoanAmount: 4100" + loan)
					&& text.contains("fullName: Borrower " + mark + "a") && !text.contains(mark + "b"));
		}
		// The second file's branch proposal names its own case.
		assertTrue(pdfText(response("/retail/branchproposalapproval/download", "loanId", files[1]).getContentAsByteArray())
				.contains("Branch proposal of case " + mark + "b"));

		// The Word version comes as an attachment named after the file, e.g. "cad-report-77.docx".
		MockHttpServletResponse word = response("/retail/cad_reports/report/download-word-format", "loanId", file);
		assertEquals("attachment; filename=cad-report-" + file + ".docx", word.getHeader("Content-Disposition"));
		String text = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(word.getContentAsByteArray()))).getText();
		assertTrue(text, text.contains("CAD report of case " + mark + "a") && text.contains("appliedLoanAmount: 4100" + loan));

		// The second file had no CRM memo or CAD report made, so both downloads answer with a
		// message instead of a document.
		assertEquals("No file found for download.", body("/retail/crmmemo/report/download", "loanId", files[1]));
		assertEquals("No .docx file found for download.", body("/retail/cad_reports/report/download-word-format", "loanId", files[1]));
	}

	@Test
	public void reportPagesCountEachFileByItsLoanTypeStatusAndBranchAndTheUsersWorkOnIt() throws Exception {
		String[] types = {"Home-" + mark, "Car-" + mark};
		for (String type : types) {
			// Two enabled loan types, so files of each type can be counted apart.
			form("/retail/loan-type/create", "loanTypeId", "", "typeName", type, "disable", "false");
		}
		assertTrue(body("/retail/new-loan-init").contains("<option value=\"" + types[1] + "\">"));
		// Only the first file is sent on by /execution/start below. The second stays where newFile
		// left it.
		String[] forwarded = newFile(mark + "a", "100", types[0]);
		newFile(mark + "b", "200", types[1]);
		mvc.perform(post("/execution/start").session(s).param("procId", forwarded[1]).param("loanId", forwarded[0]).param("taskCode", "COFT001")
				.param("module", "retail").param("decisionCode", "101").param("selectedUser", "").param("caseOrRfeNumber", mark + "a")
				.param("PType", "Consumer").param("comments", mark)).andExpect(status().is3xxRedirection());
		String mine = body("/retail/report/all-Activities-View");
		// The user's activity page must count one file in each of these states.
		for (String row : new String[] {"Initiated - " + types[0], "Completed - " + types[0], "Initiated - " + types[1], "Pending - " + types[1]}) {
			assertTrue(row, mine.contains("<td>" + row + "</td><td>1</td>"));
		}
		assertFalse(mine, mine.contains("Pending - " + types[0]) || mine.contains("Completed - " + types[1]));
		// Both pages show the same counts. The branch page has a branch cell first, which the
		// expected rows include.
		String[][] pages = {{"/retail/report/all-case-status", ""}, {"/retail/report/branch-case-status", "<td>Head Office</td>"}};
		for (String[] page : pages) {
			String figures = body(page[0]);
			// The forwarded file counts under "IN RM Process" and the other under "Initiated",
			// never the reverse.
			assertTrue(figures, figures.contains(page[1] + "<td>" + types[0] + "</td><td>IN RM Process</td><td>1</td>")
					&& figures.contains(page[1] + "<td>" + types[1] + "</td><td>Initiated</td><td>1</td>")
					&& !figures.contains(types[0] + "</td><td>Initiated") && !figures.contains(types[1] + "</td><td>IN RM"));
		}
		// These pages are only checked for the link and search field they offer.
		assertTrue(body("/retail/report/case-life-cycle").contains("/retail/case/life/cycle/details"));
		assertTrue(body("/retail/case-life/search").contains("name=\"caseNo\""));
	}

	@Test
	public void cibReportPageListsTheCheckListOfItsTypesAndSavesTheReportWithItsFileAndRemovesIt() throws Exception {
		// A customer type and a CIB status named mark are created, and their ids are read back
		// from the list pages.
		form("/retail/customer-type/create", "cusTypeId", "", "name", mark, "status", "true");
		form("/retail/cib-status/create", "cibStatusId", "", "name", mark, "status", "true");
		String customerType = idOf(body("/retail/customer-type/list"), mark);
		String cibStatus = idOf(body("/retail/cib-status/list"), mark);
		String[] loanTypes = new String[2];
		for (int i = 0; i < 2; i++) {
			// For each loan type, the type is created and its id read from the checklist form's
			// options. A CIB checklist document is then tied to that type and the customer type.
			form("/retail/loan-type/create", "loanTypeId", "", "typeName", mark + i, "disable", "false");
			Matcher m = Pattern.compile("<option value=\"(\\d+)\">" + mark + i + "</option>").matcher(body("/retail/documentCheckList/addNew"));
			assertTrue(m.find());
			loanTypes[i] = m.group(1);
			form("/retail/documentCheckList/create", "docId", "", "docName", "Doc-" + i + mark, "description", "d", "required", "true",
					"category", "CIB", "createdBy", "", "createdDate", "", "customerTypeIdList", customerType, "loanTypeIdList", loanTypes[i]);
		}
		for (int i = 0; i < 2; i++) {
			// The report page for each loan type must list only that type's document and offer the
			// new status.
			String page = body("/retail/cib-report/create", "loanId", loan, "cusTypeId", customerType, "loanTypeId", loanTypes[i],
					"caseNumber", mark, "tc", "T", "pid", "P");
			assertTrue(page, page.contains("<li>Doc-" + i + mark + "</li>") && !page.contains("Doc-" + (1 - i) + mark)
					&& page.contains("<option value=\"" + cibStatus + "\">"));
		}

		// The upload answers with the plain text "true".
		assertEquals("true", mvc.perform(fileUpload("/retail/cib-report/create").file(new MockMultipartFile("file", "cib.pdf",
				"application/pdf", ("CIB " + mark).getBytes())).session(s).param("loanId", loan).param("cibStatusId", cibStatus)
				.param("noOfFacility", "3").param("cibReportDate", "2026-05-01").param("caseNumber", mark))
				.andReturn().getResponse().getContentAsString());
		// The service lists every CIB report, so the one for this loan is found through its nested
		// loan id.
		Map<?, ?> saved = (Map<?, ?>) stored("/api/retail/lookup/cib-report", "").stream()
				.filter(r -> ((Map<?, ?>) ((Map<?, ?>) r).get("loan")).get("id").toString().equals(loan)).findFirst().get();
		// The saved status holds only its id, shown as a map.
		assertEquals("{cibStatusId=" + cibStatus + "}", saved.get("cibStatus").toString());
		assertEquals("CIB " + mark, new String(dms.getContentStream((String) saved.get("dmsFileId")).readAllBytes()));

		// Removal goes by cibReportId, after which the file's dmsFileId no longer appears in the
		// list.
		body("/retail/cib-report/remove", "cibReportId", saved.get("cibReportId").toString());
		assertFalse(rest.getForObject(retail + "/api/retail/lookup/cib-report/list", String.class).contains((String) saved.get("dmsFileId")));
	}

	@Test
	public void uploadedDocumentsLandInTheDocumentStoreAndTheService() throws Exception {
		// Two files go up in one request with document ids 4 and 5. The response is not checked.
		mvc.perform(fileUpload("/consumer/file/create").file(new MockMultipartFile("file", "a.txt", "text/plain", ("A " + mark).getBytes()))
				.file(new MockMultipartFile("file", "b.txt", "text/plain", ("B " + mark).getBytes()))
				.param("document", "4", "5").param("consumerId", loan).session(s));
		// One record per file. The second record holds b.txt's content.
		List<?> consumer = stored("/api/consumer/file", "consumerId=" + loan);
		assertEquals(2, consumer.size());
		assertEquals("B " + mark, new String(dms.getContentStream((String) ((Map<?, ?>) consumer.get(1)).get("dmsFileId")).readAllBytes()));

		// The disbursement upload answers with "true", and its record keeps the file in the
		// document store.
		assertEquals("true", mvc.perform(fileUpload("/retail/disbursement-doc/upload").file(new MockMultipartFile("file", "d.txt",
				"text/plain", ("D " + mark).getBytes())).param("loanId", loan).param("lldocid", "1").param("docId", "6").session(s))
				.andReturn().getResponse().getContentAsString());
		Map<?, ?> disbursed = (Map<?, ?>) stored("/api/retail/disbursementDoc", "loanId=" + loan).get(0);
		assertEquals("D " + mark, new String(dms.getContentStream((String) disbursed.get("dmsFileId")).readAllBytes()));

		// The supporting-document upload answers with JSON naming the loan and the original file
		// name.
		String supporting = mvc.perform(fileUpload("/retail/supportingDoc/upload").file(new MockMultipartFile("file", "s.txt",
				"text/plain", ("S " + mark).getBytes())).param("loanId", loan).session(s)).andReturn().getResponse().getContentAsString();
		assertTrue(supporting.contains("\"loanId\":\"" + loan + "\"") && supporting.contains("\"documentName\":\"s.txt\""));
		Map<?, ?> kept = (Map<?, ?>) stored("/api/retail/supportingDoc", "loanId=" + loan).get(0);
		assertEquals("S " + mark, new String(dms.getContentStream((String) kept.get("dmsFileId")).readAllBytes()));
	}

	@Test
	public void signatureUploadKeepsTheImageAndTellsTheServiceUnlessNoFileCame() throws Exception {
		// A non-empty upload redirects back to the loan. The image is expected on disk as "1.png"
		// whatever fileName says.
		mvc.perform(fileUpload("/signature/upload").file(new MockMultipartFile("file", "sig.png", "image/png", mark.getBytes()))
				.param("fileName", "sig").param("fileId", "9").param("rdi", loan).param("pid", "P").param("tc", "T")
				.param("foldername", "f").session(s)).andExpect(redirectedUrl("/loan/loanDetails?rdi=" + loan + "&pid=P&tc=T"));
		assertEquals(mark, new String(Files.readAllBytes(Paths.get(signatureFolder, "1.png"))));
		assertEquals(1, stored("/api/report/add/signature", "lid=" + loan).size());

		// An empty upload uses another loan, "9" + loan, so the earlier record cannot count. It
		// still redirects, but no record is saved.
		mvc.perform(fileUpload("/signature/upload").file(new MockMultipartFile("file", "", "image/png", new byte[0]))
				.param("fileName", "sig").param("fileId", "9").param("rdi", "9" + loan).param("pid", "P").param("tc", "T")
				.param("foldername", "f").session(s)).andExpect(redirectedUrl("/loan/loanDetails?rdi=9" + loan + "&pid=P&tc=T"));
		assertEquals(0, stored("/api/report/add/signature", "lid=9" + loan).size());
	}
}
