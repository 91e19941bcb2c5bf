/*
 * Drives the gateway's pages through MockMvc with a signed-in session to build corporate loan
 * files, then checks the reports, memos and documents made from them. Each test opens files with
 * newFile, which posts the general info and reads the new file's id and process id from the
 * redirect. Other helpers save sections, facility rows or signer choices as JSON posts on the same
 * session. Every name carries mark, so assertions match only this test's rows, and most tests
 * build a second file to show a report holds only the asked file's records.
 */
package com.miterex.corporate.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;
import com.miterex.corporate.settings.facilitytype.FacilityType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.client.RestTemplate;

/**
 * Corporate reports of files made through the gateway's pages, as a user makes them: two files opened from the
 * first page, their sections saved, signers chosen, one of them forwarded; each report must show the file's own
 * records and not the other's.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateReportsTest {

	/**
	 * Shared by every request; each helper attaches the session so calls run as the signed-in
	 * user.
	 */
	@Autowired
	private MockMvc mvc;

	/**
	 * Base URL of the corporate API, read directly with RestTemplate to check what the gateway
	 * stored for a file.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String corporate;

	/**
	 * Replaced before each test by signIn, so no test sees another's session state.
	 */
	private MockHttpSession s;

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own mark; appending
	 * it to names keeps searches from matching rows left by other tests or earlier runs.
	 */
	private final String mark = String.valueOf(System.nanoTime());

	private final Random random = new Random();

	@Before
	public void signIn() throws Exception {
		// Runs before each test, so every helper below can rely on s being set.
		s = SignIn.as(mvc, "corporate");
	}

	/** A file opened from the first page: its id and process id. */
	private String[] newFile(String name, String date, String rating) throws Exception {
		// Opens the first page as a user would before saving; the test stops here unless it
		// answers 200.
		mvc.perform(get("/corporate/corporate-loan-init").session(s)).andExpect(status().isOk());
		// The save answers with a redirect whose query holds the new ids; the rating given here is
		// what the received-proposal report's crg filter later matches.
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("mainAccountName", name)
				.param("customerNameCBS", "Client " + name).param("companyKeyPerson", "Key " + name)
				.param("proposalDate", date).param("ratingStatus", rating))
				.andReturn().getResponse().getRedirectedUrl();
		// For a redirect such as "...?cid=57&pid=903" this returns {"57", "903"}; find lets other
		// query parts surround the pair, and the URL is the failure message so a failed match
		// shows what came back.
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)").matcher(preview);
		assertTrue(preview, m.find());
		return new String[] {m.group(1), m.group(2)};
	}

	private String body(MvcResult r) throws Exception {
		return r.getResponse().getContentAsString();
	}

	/**
	 * Posts a raw JSON body on the session and returns the response text without checking the
	 * status; callers assert on the text instead.
	 */
	private String json(String path, String content) throws Exception {
		return body(mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_JSON).content(content)).andReturn());
	}

	/**
	 * Case numbers are made by the server, so tests read them from the file's general info rather
	 * than building them; the assertion fails if the JSON has no caseNo string.
	 */
	private String caseNo(String g) throws Exception {
		Matcher m = Pattern.compile("\"caseNo\":\"([^\"]+)\"")
				.matcher(body(mvc.perform(get("/corporate/get/general/info").session(s).param("gid", g)).andReturn()));
		assertTrue(m.find());
		return m.group(1);
	}

	/** The file's sections that the credit proposal and the memos read, saved as their pages save them. */
	private void sections(String g, String figure) throws Exception {
		// Every saved row carries this fragment so the server ties it to the file by its corporate
		// id.
		String file = "\"generalInfo\": {\"corporateId\": " + g + "}";
		// Each figure gets a distinct last digit so a report can be searched for each field alone:
		// with figure 123456 the deposits are 1234561 and 1234562 and the loan advance 1234563.
		json("/branch/summery/updated/save", "{\"branchSummeryUpdateds\": [{\"branchName\": \"Br-" + mark + "\", \"brPositionDt\": \"2025-12-31\","
				+ " \"depositAmount\": \"" + figure + "1\", " + file + "}, {\"branchName\": \"Br-" + mark + "\", \"brPositionDt\": \"2026-06-30\","
				+ " \"depositAmount\": \"" + figure + "2\", \"loanAdvance\": \"" + figure + "3\", " + file + "}]}");
		json("/background/of/proposal/save", "{\"details\": \"<p>Background-" + figure + "</p>\", " + file + "}");
		// The child row's account number and limit (figure plus "4") are what the memo view and
		// credit proposal later look for.
		json("/corporate/termLoanLiabilityUpdate/save", "{\"termloanliabilityUpdates\": [{\"customerName\": \"TL-" + figure + "\", " + file
				+ ", \"termloanliabilityUpdateChildList\": [{\"ac_no\": \"AC-" + figure + "\", \"lmits\": \"" + figure + "4\"}]}]}");
		// The company type "T" plus figure and authorised capital figure plus "5" complete the set
		// of values the credit proposal test checks.
		json("/corporate/companyProfileUpdate/save", "{\"companyProfileUpdates\": [{\"customerName\": \"CP-" + figure + "\", " + file
				+ ", \"companyProfileChildList\": [{\"typeCompany\": \"T" + figure + "\", \"authCapital\": \"" + figure + "5\"}]}]}");
	}

	/** A facility type made on its settings page, and its id as its list page shows it. */
	@SuppressWarnings("unchecked")
	private String facilityType(String name) throws Exception {
		// The create response isn't read; the id comes from the list page's model, matched by the
		// exact name, which mark makes unique, and Optional.get throws NoSuchElementException if
		// no type has that name.
		mvc.perform(post("/corporate/facilitytype/create").session(s).param("facilityTypeName", name));
		return ((List<FacilityType>) mvc.perform(get("/corporate/facilitytype/list").session(s)).andReturn().getModelAndView()
				.getModel().get("facilityType")).stream().filter(t -> name.equals(t.getFacilityTypeName())).findFirst().get().getId().toString();
	}

	/**
	 * Saves one facility summary row: a funded facility marked New with existing limit 10, and
	 * either an empty non-funded list when nonFunded is null or one non-funded facility marked
	 * Renewal. Amounts go into the JSON unquoted, so they must be numeric literals such as
	 * "1200.5".
	 */
	private void facilities(String g, String funded, String nonFunded, String fundedAmount, String nonFundedAmount) throws Exception {
		json("/facility/summery/updated/save", "{\"rows\": [{\"accountName\": \"FS-" + fundedAmount + "\", \"generalInfoId\": " + g
				+ ", \"generalInfo\": {\"corporateId\": " + g + "}, \"facilitySummeryFunded\": [{\"facilityTypeId\": \"" + funded
				+ "\", \"existingLimit\": 10, \"proposedLimit\": " + fundedAmount + ", \"proposalTypeName\": \"New\"}],"
				+ " \"facilitySummaryNonFunded\": [" + (nonFunded == null ? "" : "{\"facilityTypeId\": \"" + nonFunded + "\", \"proposedLimit\": "
				+ nonFundedAmount + ", \"proposalTypeName\": \"Renewal\"}") + "]}]}");
	}

	@Test
	public void mainSearchFindsTheFileOfTheKeyPersonSearched() throws Exception {
		newFile("Search-" + mark, "2026-01-05", "Good");
		newFile("Other-" + mark, "2026-01-05", "Good");
		// The search is by key person: "Key Search-" plus mark doesn't occur in the other file's
		// key "Key Other-" plus mark, so only the first file may appear, listed as its account
		// name followed by " , Head Office".
		String found = json("/corporate/search/customerSearchReport", "{\"branchName\": \"\", \"zoneName\": \"\", \"dateFrom\": \"\","
				+ " \"dateTo\": \"\", \"customerName\": \"Key Search-" + mark + "\"}");
		assertTrue(found, found.contains("Search-" + mark + " , Head Office") && !found.contains("Other-" + mark));
		// Wide bounds in month/day/year form show the date filter still includes the file.
		String across = json("/corporate/search/customerSearchReport", "{\"branchName\": \"\", \"zoneName\": \"\", \"dateFrom\": \"12/31/1999\","
				+ " \"dateTo\": \"01/01/2100\", \"customerName\": \"Key Search-" + mark + "\"}");
		assertTrue(across, across.contains("Search-" + mark + " , Head Office"));
		// An empty customer name yields an empty JSON array rather than every file.
		assertEquals("[]", json("/corporate/search/customerSearchReport", "{\"branchName\": \"\", \"zoneName\": \"\", \"dateFrom\": \"\","
				+ " \"dateTo\": \"\", \"customerName\": \"\"}"));
		assertTrue(body(mvc.perform(get("/corporate/search/create").session(s)).andReturn()).contains("customerSearchReport"));
	}

	@Test
	public void receivedProposalReportsCountTheFilesOfThePeriodByFacility() throws Exception {
		// Year 1901 to 1998, month 1 to 10, day 1 to 28: every such day exists, adding 40 days
		// stays within the same year, and the period lies long before the other tests' proposal
		// dates, so only this test's files fall in it.
		LocalDate day = LocalDate.of(1901 + random.nextInt(98), 1 + random.nextInt(10), 1 + random.nextInt(28));
		String cash = facilityType("Cash Credit " + mark), guarantee = facilityType("Bank Guarantee " + mark);
		// Ratings carry mark, so filtering by crg picks out exactly one of the two files.
		String[] a = newFile("Received-" + mark, day.toString(), "Good-" + mark);
		String[] b = newFile("Later-" + mark, day.plusDays(40).toString(), "Bad-" + mark);
		facilities(a[0], cash, guarantee, "1200.5", "300");
		facilities(b[0], cash, guarantee, "7000", "900");
		// A third file on the later day with a funded facility and no non-funded one.
		String[] c = newFile("Funded-" + mark, day.plusDays(40).toString(), "Good-" + mark);
		facilities(c[0], cash, null, "450", null);
		String caseA = caseNo(a[0]), caseB = caseNo(b[0]), caseC = caseNo(c[0]);

		String all = received(day, day.plusDays(40), "All-Loan", "All-CRG");
		// Rows are per facility: case number, facility name, amount shown with two decimals
		// (1200.5 becomes 1200.50), proposal date and proposal type.
		assertTrue(all, all.contains("\"" + caseA + "\",\"Cash Credit " + mark + "\",1200.50,\"" + day + "\",\"New\"")
				&& all.contains("\"" + caseA + "\",\"Bank Guarantee " + mark + "\",300.00") && all.contains(caseB));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
		// occurrences: one occurrence gives two pieces, hence 1.
		assertEquals(all, 1, all.split("\"" + caseC + "\"", -1).length - 1); // a file with funded facilities only: no empty non-funded row
		// A one-day period holds file a but not b, whose date is 40 days later.
		String first = received(day, day, "All-Loan", "All-CRG");
		assertTrue(first, first.contains(caseA) && !first.contains(caseB));
		// Passing a facility type id as loanType narrows the list to that facility, so the
		// guarantee rows drop out.
		String cashOnly = received(day, day.plusDays(40), cash, "All-CRG");
		assertTrue(cashOnly, cashOnly.contains(caseA) && !cashOnly.contains("Bank Guarantee " + mark));
		String bad = received(day, day.plusDays(40), "All-Loan", "Bad-" + mark);
		assertTrue(bad, bad.contains(caseB) && !bad.contains(caseA));

		// Only file a's day, so the summaries below count one cash credit and one guarantee.
		String from = day.toString();
		String branches = body(mvc.perform(get("/corporate/report/corp/fresh/credit/proposal/received/search").session(s)
				.param("fromDate", from).param("toDate", from)).andReturn());
		// Amounts here are unpadded strings, unlike the list report: 1200.5 funded plus 300
		// non-funded gives the grand total 1500.5.
		assertTrue(branches, branches.contains("\"branch_name\":\"Head Office\",\"cash_credit_qty\":\"1\",\"cash_credit_amt\":\"1200.5\"")
				&& branches.contains("\"bg_qty\":\"1\",\"bg_amt\":\"300\"") && branches.contains("\"grand_total_amt\":\"1500.5\""));
		String zones = body(mvc.perform(get("/corporate/report/corp/fresh/credit/proposal/received/search/zone/group").session(s)
				.param("fromDate", from).param("toDate", from)).andReturn());
		assertTrue(zones, zones.contains("\"zones_name\":\"Dhaka Zone\"") && zones.contains("\"total_funded_amt\":\"1200.5\""));
		String zoneWise = body(mvc.perform(get("/corporate/report/corp/fresh/zone-wise/branches/credit/proposal/received/search").session(s)
				.param("fromDate", from).param("toDate", from)).andReturn());
		assertTrue(zoneWise, zoneWise.contains("\"branch_code\":\"0001\"") && zoneWise.contains("\"total_non_funded_amt\":\"300\""));
		// The split by proposal type follows the types facilities saves: funded New 1200.5,
		// non-funded Renewal 300.
		String byProposal = body(mvc.perform(get("/corporate/reports/fresh/zone-wise/branches/proposal-wise/credit/proposal/received/list")
				.session(s).param("fromDate", from).param("toDate", from).param("loanType", "All-Loan")).andReturn());
		assertTrue(byProposal, byProposal.contains("\"fundedNewAmt\":\"1200.5\"") && byProposal.contains("\"nonFundedRenewalAmt\":\"300\""));
		// The first seven characters of an ISO day are its year-month; since 40 days exceed any
		// month's length, file b always falls in a later month and must be absent.
		String monthly = body(mvc.perform(get("/corporate/report/corp/monthly/statements/loans/advances/search").session(s)
				.param("month", from.substring(0, 7))).andReturn());
		assertTrue(monthly, monthly.contains("\"nameOfParty\":\"Client Received-" + mark + "\"") && monthly.contains("\"sactionAmt\":\"1200.5\"")
				&& !monthly.contains("Later-" + mark));
		// Each report's entry page must render a form.
		for (String page : new String[] {"/corporate/reports/creditProposalReceived", "/corporate/report/fresh/credit/proposal/received",
				"/corporate/report/monthly/statements/loans/advances"}) {
			assertTrue(page, body(mvc.perform(get(page).session(s)).andReturn()).contains("<form"));
		}
	}

	/**
	 * The end bound gets a time of day appended so files stamped during the last day fall inside
	 * the period; the other filters are fixed at their All values.
	 */
	private String received(LocalDate from, LocalDate to, String loanType, String crg) throws Exception {
		return body(mvc.perform(get("/corporate/reports/creditProposalReceived/list").session(s).param("fromDate", from.toString())
				.param("toDate", to + " 23:59:59").param("loanType", loanType).param("crg", crg).param("financialType", "All-Financial")
				.param("businessType", "All-Business").param("proposalType", "All-Proposals")).andReturn());
	}

	@Test
	public void caseLifeCycleShowsTheTasksOfTheForwardedFile() throws Exception {
		String[] a = newFile("Forwarded-" + mark, "2026-02-01", "Good");
		String[] b = newFile("Kept-" + mark, "2026-02-01", "Good");
		String caseA = caseNo(a[0]), caseB = caseNo(b[0]);
		assertFalse(caseA.equals(caseB));
		// Starts file a's task COFT001 with decision 101, which must redirect home; file b is
		// never started, so its task stays open.
		mvc.perform(post("/execution/start").session(s).param("procId", a[1]).param("loanId", a[0]).param("taskCode", "COFT001")
				.param("decisionCode", "101").param("pType", "Corporate").param("caseOrRfeNumber", caseA))
				.andExpect(redirectedUrl("/home"));

		String forwarded = body(mvc.perform(get("/corporate/report/corp/case/life/cycle").session(s).param("caseNo", caseA)).andReturn());
		// matches needs the whole body: a closed COFT001 row assigned to "2" with an end date, a
		// duration of two digits before "h" and user Corporate, then an open COFT002 row with an
		// empty end date.
		assertTrue(forwarded, forwarded.matches("\\[\\{\"assigne\":\"2\",\"startDate\":\"[^\"]+\",\"endDate\":\"\\d{4}-[^\"]+\",\"duration\":\"\\d\\dh.*"
				+ "\"category\":\"COFT001\",.*\"uname\":\"Corporate\"\\},\\{.*\"endDate\":\"\",.*\"category\":\"COFT002\".*\\}\\]"));
		String kept = body(mvc.perform(get("/corporate/report/corp/case/life/cycle").session(s).param("caseNo", caseB)).andReturn());
		// File b's single COFT001 row is still open, with an empty end date and duration "0".
		assertTrue(kept, kept.matches("\\[\\{.*\"endDate\":\"\",\"duration\":\"0\",\"category\":\"COFT001\".*\\}\\]"));
		assertTrue(body(mvc.perform(get("/corporate/report/search").session(s)).andReturn()).contains("/corporate/report/corp/case/life/cycle"));
	}

	@Test
	public void creditProposalHoldsTheFiguresSavedForTheFile() throws Exception {
		String[] a = newFile("Proposal-" + mark, "2026-03-01", "Good");
		String[] b = newFile("Other-" + mark, "2026-03-01", "Good");
		// Six-digit figures from 100000 to 899999, so each suffixed field value is seven digits
		// long.
		String fa = String.valueOf(100000 + random.nextInt(800000)), fb = String.valueOf(100000 + random.nextInt(800000));
		sections(a[0], fa);
		sections(b[0], fb);

		// Builds report type bp for file a only; the model gives both the HTML and the path of the
		// written PDF.
		MvcResult r = mvc.perform(get("/gateway/html/report/create_html_pdf").session(s)
				.param("branchName", "Br").param("reportType", "bp").param("loanId", a[0]))
				.andExpect(status().isOk()).andReturn();
		String html = (String) r.getModelAndView().getModel().get("reportInHtml");
		String pdf = pdfText((String) r.getModelAndView().getModel().get("pdf_file_path"));
		for (String figure : new String[] {caseNo(a[0]), fa + "1", fa + "2", fa + "3", "Br-" + mark, "Client Proposal-" + mark,
				"Background-" + fa, "AC-" + fa, fa + "4", "T" + fa, fa + "5"}) {
			assertTrue(figure, html.contains(figure));
			assertTrue(figure, figure.contains("-") || pdf.contains(figure)); // the PDF may break a line after a hyphen
		}
		// None of file b's figures or names may leak into file a's proposal.
		assertFalse(html.contains(fb) || html.contains("Other-" + mark));
		byte[] download = mvc.perform(get("/gateway/html/report/download-report").session(s)
				.param("file_path", (String) r.getModelAndView().getModel().get("pdf_file_path")))
				.andReturn().getResponse().getContentAsByteArray();
		// The downloaded bytes are the PDF the report wrote, so they begin with the PDF header.
		assertEquals("%PDF", new String(download, 0, 4));
		// A path that isn't a written report, such as a project file, must answer 404.
		mvc.perform(get("/gateway/html/report/download-report").session(s).param("file_path", "pom.xml")).andExpect(status().isNotFound());
	}

	/** The text of a PDF's page contents (its streams inflated). */
	private static String pdfText(String path) throws Exception {
		// ISO-8859-1 maps each byte to one char, so indexes found in raw are also byte offsets
		// into b.
		byte[] b = Files.readAllBytes(Paths.get(path));
		String raw = new String(b, "ISO-8859-1");
		StringBuilder text = new StringBuilder();
		// Seven is the length of "stream\n"; each pass searches again past the keyword just
		// handled.
		for (int i = raw.indexOf("stream\n"); i >= 0; i = raw.indexOf("stream\n", i + 7)) {
			// Skips a match that is the tail of "endstream" followed by a newline.
			if (!raw.startsWith("end", i - 3)) {
				// Inflates the bytes between the keyword's line end and the next "endstream";
				// streams not in deflate form throw a ZipException, an IOException, and are
				// skipped.
				try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(b, i + 7, raw.indexOf("endstream", i) - i - 7))) {
					text.append(new String(in.readAllBytes(), "ISO-8859-1"));
				} catch (IOException notFlate) {
					// a stream that is not compressed text
				}
			}
		}
		return text.toString();
	}

	/**
	 * Each memo base path serves /create, /view and /pdf, checked in turn below.
	 */
	private static final String[] MEMOS = {"/gateway/html/report", "/head/office/crc", "/head/office/approvalMemo", "/head/office/memoBoard"};

	@Test
	public void memosShowTheChosenSignerAndTheFilesFigures() throws Exception {
		String[] a = newFile("Memo-" + mark, "2026-03-01", "Good");
		String[] b = newFile("Other-" + mark, "2026-03-01", "Good");
		String fa = String.valueOf(100000 + random.nextInt(800000)), fb = String.valueOf(100000 + random.nextInt(800000));
		sections(a[0], fa);
		sections(b[0], fb);
		for (String[] chosen : new String[][] {{a[0], "2"}, {b[0], "3"}}) { // corporate signs the first, retail the second
			// Each file gets a different signer, so a memo showing the wrong file's signer fails.
			assertEquals("true", json("/select/signature/save", "{\"select_signature\": [{\"reportSignature\": {\"userId\": " + chosen[1]
					+ "}, \"generalInfo\": {\"corporateId\": " + chosen[0] + "}}]}"));
		}
		for (String memo : MEMOS) {
			String page = body(mvc.perform(get(memo + "/create").session(s)
					.param("branchName", "Br").param("reportType", "memo").param("loanId", a[0]))
					.andExpect(status().isOk()).andReturn());
			// File a's memo must name the corporate signer and not the retail one chosen for file
			// b.
			assertTrue(memo, page.contains("Memo-" + mark) && page.contains("Corporate</span>, <span>Officer") && !page.contains("Retail</span>"));

			String view = body(mvc.perform(get(memo + "/view").session(s).param("gid", a[0])).andReturn());
			// depPre is the first branch-summary deposit (figure plus "1") and lmits the term-loan
			// child limit (figure plus "4").
			assertTrue(memo + view, view.contains("\"depPre\":\"" + fa + "1\"") && view.contains("\"lmits\":\"" + fa + "4\""));
			assertFalse(memo, view.contains(fb));

			// Slashes become underscores, so each memo's upload has a name unique to this run,
			// e.g. mark + "_head_office_crc.pdf".
			String fileName = mark + memo.replace('/', '_') + ".pdf";
			// Uploads a body holding only a PDF header line; the gateway answers "true" when it
			// accepts it.
			assertEquals("true", body(mvc.perform(fileUpload(memo + "/pdf").file(new MockMultipartFile("pdfFile",
					fileName, "application/pdf", "%PDF-1.4".getBytes())).param("loanId", a[0]).session(s)).andReturn()));
			// Reads the corporate API's list for file a to check the upload was recorded against
			// it.
			assertTrue(memo, new RestTemplate().getForObject(corporate + "/api/corporate/report/branchProposal/list?cid=" + a[0], String.class)
					.contains(fileName));
		}
	}

	@Test
	public void reportRequestsFromTheFilePageAreListedWithTheFile() throws Exception {
		String[] a = newFile("Requests-" + mark, "2026-03-01", "Good");
		String[] b = newFile("Other-" + mark, "2026-03-01", "Good");
		String details = body(mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", a[0]).param("tc", "COFT001")
				.param("pid", a[1])).andExpect(status().isOk()).andReturn());
		assertTrue(details.contains("Requests-" + mark) && details.contains(caseNo(a[0])));
		List<String> requests = new ArrayList<>();
		// Group 1 is the report path up to the query, group 2 the query up to the closing quote;
		// each link is replayed as the page would request it.
		for (Matcher m = Pattern.compile("href=\"(/corporate/report/[^\"?]+)\\?([^\"]+)\"").matcher(details); m.find(); ) {
			requests.add(m.group(1));
			org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request = get(m.group(1)).session(s);
			// HTML escapes & as &amp;, so it is undone before splitting; the limit of 2 keeps any
			// '=' inside a value.
			for (String pair : m.group(2).replace("&amp;", "&").split("&")) {
				String[] kv = pair.split("=", 2);
				request.param(kv[0], java.net.URLDecoder.decode(kv[1], "UTF-8"));
			}
			MvcResult r = mvc.perform(request).andReturn();
			// Links ending in /doc answer 200; every other request must redirect back to the same
			// file's details page.
			assertTrue(m.group(1), m.group(1).endsWith("/doc") ? r.getResponse().getStatus() == 200
					: ("/corporate/corporateDetails?cid=" + a[0] + "&pid=" + a[1] + "&tc=COFT001").equals(r.getResponse().getRedirectedUrl()));
		}
		// The details page must offer exactly 30 report links.
		assertEquals(30, requests.size());
		mvc.perform(get("/corporate/report/sanctionAdviceParty/new").session(s).param("cid", a[0]).param("pid", a[1]).param("tc", "COFT001")
				.param("branchName", "Head Office").param("addressDetails", "Dhaka"))
				.andExpect(redirectedUrl("/corporate/corporateDetails?cid=" + a[0] + "&pid=" + a[1] + "&tc=COFT001"));

		// The replayed requests store credit proposal PDFs named CPF_ followed by the file id.
		String proposals = body(mvc.perform(get("/corporate/document/credit-proposal/list").session(s).param("cid", a[0])).andReturn());
		assertTrue(proposals, proposals.contains("\"fileName\":\"CPF_" + a[0] + "_")
				&& proposals.contains("\"documentName\":\"CPF_" + a[0] + "_") && proposals.contains("\"documentType\":\"application/pdf\""));
		assertTrue(body(mvc.perform(get("/corporate/document/commercial-note-sheet/list").session(s).param("cid", a[0])).andReturn())
				.contains("\"fileName\":\"CORP_NS_" + a[0] + "_"));
		// The appraisal list must not mix in commercial note sheets.
		assertFalse(body(mvc.perform(get("/corporate/document/credit-proposal-appraisal/list").session(s).param("cid", a[0])).andReturn())
				.contains("CORP_NS_"));
		// File b made no requests, so its list is an empty array.
		assertEquals("[]", body(mvc.perform(get("/corporate/document/credit-proposal/list").session(s).param("cid", b[0])).andReturn()));

		assertEquals("true", json("/corporate/report/head/office", "{\"loanId\": " + a[0] + ", \"branchName\": \"Br-" + mark
				+ "\", \"reportType\": \"HO\"}"));
		// The head office report is checked through the corporate API's list, by its marked branch
		// name.
		assertTrue(new RestTemplate().getForObject(corporate + "/api/corporate/report/head/office/list", String.class).contains("Br-" + mark));
		mvc.perform(get("/corporate/report/backgroundOfProposal").session(s)).andExpect(status().isOk());
	}

	@Test
	public void previewShowsTheFileWithTheDecisionsOfItsTask() throws Exception {
		String[] a = newFile("Preview-" + mark, "2026-03-01", "Good");
		// The new head must appear both on the file's details page and on the sub-heads settings
		// tab.
		mvc.perform(post("/corporate/head/create").session(s).param("name", "Head-" + mark).param("status", "true"));
		MvcResult r = mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", a[0]).param("tc", "COFT001").param("pid", a[1]))
				.andExpect(status().isOk()).andReturn();
		String page = body(r);
		assertTrue(page.contains("Preview-" + mark) && page.contains("Head-" + mark));
		// Task COFT001 offers exactly one decision, 101, compared by its toString form.
		assertEquals("[Decision(code=101, name=Forward to Credit Committee Member (Branch))]",
				r.getModelAndView().getModel().get("decisionList").toString());
		assertTrue(body(mvc.perform(get("/corporate/tabs/sub-heads-info-settings").session(s)).andReturn()).contains("Head-" + mark));
	}
}
