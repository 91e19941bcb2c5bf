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
import com.miterex.base.JsonHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.InflaterInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.client.RestTemplate;

/**
 * Corporate reports through the real controllers, MariaDB and the back-end stand-in. Each test makes its own files
 * in the stand-in (what the corporate service would hold for them: the file, its report data) and reads them back
 * through the gateway; a second file's data must not show in the first file's reports.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateReportsTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private JdbcTemplate jdbc;

	@Value("${lms.services.module.corporate.api.base-url}")
	private String corporate;

	private final RestTemplate rest = new RestTemplate();

	private MockHttpSession s;

	private String mark;

	@Before
	public void signIn() throws Exception {
		s = SignIn.as(mvc, "corporate");
		mark = UUID.randomUUID().toString().substring(0, 8);
	}

	/** Stores a record in the corporate stand-in's collection for the path. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> seed(String path, String json) {
		return rest.postForObject(corporate + path + "/save",
				new HttpEntity<>(json, JsonHandler.setHeader(Collections.emptyMap())), Map.class);
	}

	private String newFile(String name) {
		return String.valueOf(seed("/api/corporate/generalinfo", "{\"corporateId\": null, \"caseNo\": \"C-" + mark
				+ "\", \"mainAccountName\": \"" + name + "\", \"loanTypeName\": \"Term\"}").get("corporateId"));
	}

	/** The file's branch summary and particulars of client, as the service's report data answers them. */
	private void reportData(String g, String deposit, String client) {
		seed("/api/report/branch-summary", "{\"gid\": " + g + ", \"caseNo\": \"C-" + mark + "\", \"branchName\": \"Br-"
				+ mark + "\", \"depPre\": \"" + deposit + "\", \"depCurt\": \"5678.25\", \"loanAdvPre\": \"910.5\"}");
		seed("/api/report/particular/client", "{\"gid\": " + g + ", \"name\": \"n\", \"particularOfClientProjectionList\": "
				+ "[{\"customer_NAME\": \"" + client + "\", \"tin\": \"TIN-77\"}]}");
	}

	private String body(MvcResult r) throws Exception {
		return r.getResponse().getContentAsString();
	}

	@Test
	public void branchProposalReportHoldsTheFiguresSavedForTheFile() throws Exception {
		String g = newFile("Acme");
		String other = newFile("Beta");
		reportData(g, "4321.75", "Client-" + mark);
		reportData(other, "1111.11", "Other-" + mark);
		mvc.perform(post("/background/of/proposal/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"details\": \"<p>Background-" + mark + "</p>\", \"generalInfo\": {\"corporateId\": " + g + "}}"))
				.andExpect(status().isOk());

		MvcResult r = mvc.perform(get("/gateway/html/report/create_html_pdf").session(s)
				.param("branchName", "Br").param("reportType", "bp").param("loanId", g))
				.andExpect(status().isOk()).andReturn();
		String html = (String) r.getModelAndView().getModel().get("reportInHtml");
		String pdf = pdfText((String) r.getModelAndView().getModel().get("pdf_file_path"));
		for (String figure : new String[] {"4321.75", "5678.25", "910.5", "Br-" + mark, "Client-" + mark, "TIN-77", "Background-" + mark}) {
			assertTrue(figure, html.contains(figure));
			assertTrue(figure, pdf.contains(figure));
		}
		assertFalse(html.contains("1111.11") || html.contains("Other-" + mark));

		byte[] download = mvc.perform(get("/gateway/html/report/download-report").session(s)
				.param("file_path", (String) r.getModelAndView().getModel().get("pdf_file_path")))
				.andReturn().getResponse().getContentAsByteArray();
		assertEquals("%PDF", new String(download, 0, 4));
	}

	/** The text of a PDF's page contents (its streams inflated). */
	private static String pdfText(String path) throws Exception {
		byte[] b = Files.readAllBytes(Paths.get(path));
		String raw = new String(b, "ISO-8859-1");
		StringBuilder text = new StringBuilder();
		for (int i = raw.indexOf("stream\n"); i >= 0; i = raw.indexOf("stream\n", i + 7)) {
			if (!raw.startsWith("end", i - 3)) {
				try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(b, i + 7, raw.indexOf("endstream", i) - i - 7))) {
					text.append(new String(in.readAllBytes(), "ISO-8859-1"));
				} catch (IOException notFlate) {
					// a stream that is not compressed text
				}
			}
		}
		return text.toString();
	}

	/** Memo pages: path, the stand-in path of the memo's signing users. */
	private static final String[][] MEMOS = {
			{"/gateway/html/report", "/api/corporate/report/users"},
			{"/head/office/crc", "/api/corporate/report/users/headOfficeCRC"},
			{"/head/office/approvalMemo", "/api/corporate/report/users/headOfficeApprovalMemo"},
			{"/head/office/memoBoard", "/api/corporate/report/users/headOfficeMemo"},
	};

	@Test
	public void memoPagesShowTheFileItsSignersAndDataAndSaveThePdf() throws Exception {
		String g = newFile("Memo-" + mark);
		String other = newFile("Beta");
		reportData(g, "2222.5", "Client-" + mark);
		reportData(other, "3333.5", "Other-" + mark);
		for (String[] memo : MEMOS) {
			seed(memo[1], "{\"gid\": " + g + ", \"userId\": \"2\", \"userSequence\": \"1\"}");
			String page = body(mvc.perform(get(memo[0] + "/create").session(s)
					.param("branchName", "Br").param("reportType", "memo").param("loanId", g))
					.andExpect(status().isOk()).andReturn());
			assertTrue(memo[0], page.contains("Memo-" + mark) && page.contains("Corporate</span>, <span>Officer"));

			String view = body(mvc.perform(get(memo[0] + "/view").session(s).param("gid", g)).andReturn());
			assertTrue(memo[0], view.contains("2222.5") && view.contains("Client-" + mark));
			assertFalse(memo[0], view.contains("3333.5") || view.contains("Other-" + mark));

			String fileName = mark + memo[0].replace('/', '_') + ".pdf";
			assertEquals("true", body(mvc.perform(fileUpload(memo[0] + "/pdf").file(new MockMultipartFile("pdfFile",
					fileName, "application/pdf", "%PDF-1.4".getBytes())).param("loanId", g).session(s)).andReturn()));
			List<?> saved = rest.getForObject(corporate + "/api/corporate/report/branchProposal/list?cid=" + g, List.class);
			assertTrue(memo[0], saved.toString().contains(fileName));
		}
	}

	@Test
	public void previewShowsTheFileWithTheDecisionsOfItsTask() throws Exception {
		String g = newFile("Preview-" + mark);
		mvc.perform(post("/corporate/head/create").session(s).param("name", "Head-" + mark).param("status", "true"));
		MvcResult r = mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", g).param("tc", "COFT001").param("pid", "p"))
				.andExpect(status().isOk()).andReturn();
		String page = body(r);
		assertTrue(page.contains("Preview-" + mark) && page.contains("Head-" + mark));
		assertEquals("[Decision(code=101, name=Forward to Credit Committee Member (Branch))]",
				r.getModelAndView().getModel().get("decisionList").toString());
		assertTrue(body(mvc.perform(get("/corporate/tabs/sub-heads-info-settings").session(s)).andReturn()).contains("Head-" + mark));
	}

	@Test
	public void documentListsHoldTheReportsOfTheirKindForTheFile() throws Exception {
		String g = newFile("Docs");
		String other = newFile("Beta");
		mvc.perform(fileUpload("/gateway/html/report/pdf").file(new MockMultipartFile("pdfFile", "memo.pdf",
				"application/pdf", "%PDF-1.4".getBytes())).param("loanId", g).session(s));
		Object dms = ((Map<?, ?>) rest.getForObject(corporate + "/api/corporate/report/branchProposal/list?cid=" + g, List.class)
				.get(0)).get("dmsFileId");
		seed("/api/corporate/report/creditProposalForm", "{\"gid\": " + g + ", \"dmsFileId\": \"" + dms + "\", \"fileName\": \"CPF_" + mark + "\"}");
		seed("/api/corporate/report/creditProposalForm", "{\"gid\": " + other + ", \"dmsFileId\": \"" + dms + "\", \"fileName\": \"CPF_x" + mark + "\"}");
		seed("/api/corporate/report/creditProposalAndAppraisalForm", "{\"gid\": " + g + ", \"dmsFileId\": \"" + dms + "\", \"fileName\": \"CORP_NS_" + mark + "\"}");

		String proposals = body(mvc.perform(get("/corporate/document/credit-proposal/list").session(s).param("cid", g)).andReturn());
		assertTrue(proposals.contains("\"fileName\":\"CPF_" + mark + "\"") && proposals.contains("\"documentName\":\"memo.pdf\""));
		assertFalse(proposals.contains("CPF_x" + mark));
		String noteSheets = body(mvc.perform(get("/corporate/document/commercial-note-sheet/list").session(s).param("cid", g)).andReturn());
		assertTrue(noteSheets.contains("CORP_NS_" + mark));
		String appraisals = body(mvc.perform(get("/corporate/document/credit-proposal-appraisal/list").session(s).param("cid", g)).andReturn());
		assertFalse(appraisals.contains("CORP_NS_" + mark));
	}

	@Test
	public void caseLifeCycleListsTheFileTasksByStartTime() throws Exception {
		int id = 1_000_000 + new Random().nextInt(1_000_000);
		String proc = "cr-" + mark;
		jdbc.update("INSERT INTO los_corporate_api_uttara.general_information (corporate_id, case_no) VALUES (?, ?)", id, "LC-" + mark);
		jdbc.update("INSERT INTO los_corporate_api_uttara.los_tb_m_tsk_trkr (loan_corporate_id, proc_id) VALUES (?, ?)", id, proc);
		String task = "INSERT INTO los_workflow_uttara.ACT_HI_TASKINST (ID_, PROC_INST_ID_, CATEGORY_, ASSIGNEE_, START_TIME_, END_TIME_, DURATION_) VALUES (?, ?, ?, '2', ?, ?, ?)";
		jdbc.update(task, proc + "-2", proc, "COFT004", "2024-01-02 11:00:00", null, null);
		jdbc.update(task, proc + "-1", proc, "COFT001", "2024-01-02 09:00:00", "2024-01-02 11:00:00", 7_200_000);

		String cycle = body(mvc.perform(get("/corporate/report/corp/case/life/cycle").session(s).param("caseNo", "LC-" + mark)).andReturn());
		assertTrue(cycle, cycle.matches("\\[\\{.*\"duration\":\"02h 00m 00s\",\"category\":\"COFT001\",.*\"uname\":\"Corporate\"\\},"
				+ "\\{.*\"endDate\":\"\",\"duration\":\"0\",\"category\":\"COFT004\".*\\}\\]"));
		String unknown = body(mvc.perform(get("/corporate/report/corp/case/life/cycle").session(s).param("caseNo", "none-" + mark)).andReturn());
		assertFalse(unknown.contains("category"));
	}

	@Test
	public void freshProposalSearchesAnswerTheServiceRows() throws Exception {
		seed("/api/corporate/report/fresh/credit/proposal/received", "{\"branch_name\": \"Br-" + mark + "\", \"cash_credit_amt\": \"150.5\"}");
		seed("/api/corporate/report/fresh/credit/proposal/received/search/zone/group", "{\"zones_name\": \"Zn-" + mark + "\", \"grand_total_amt\": \"9.5\"}");
		String branches = body(mvc.perform(get("/corporate/report/corp/fresh/credit/proposal/received/search").session(s)
				.param("fromDate", "2024-01-01").param("toDate", "2024-12-31")).andReturn());
		assertTrue(branches.contains("\"branch_name\":\"Br-" + mark + "\",\"cash_credit_qty\":null,\"cash_credit_amt\":\"150.5\""));
		String zones = body(mvc.perform(get("/corporate/report/corp/fresh/credit/proposal/received/search/zone/group").session(s)
				.param("fromDate", "2024-01-01").param("toDate", "2024-12-31")).andReturn());
		assertTrue(zones.contains("\"zones_name\":\"Zn-" + mark + "\""));
	}

	@Test
	public void reportRequestsGoToTheServiceAndBackToTheFile() throws Exception {
		for (String report : new String[] {"/sanction/letter", "/creditProposalForm", "/summery", "/executive/board", "/commercialSanctionLetter"}) {
			mvc.perform(get("/corporate/report" + report).session(s).param("cid", "7").param("pid", "p").param("tc", "COFT001")
					.param("branchName", "Main Branch"))
					.andExpect(redirectedUrl("/corporate/corporateDetails?cid=7&pid=p&tc=COFT001"));
		}
		assertEquals("true", body(mvc.perform(post("/corporate/report/head/office").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"loanId\": 7, \"branchName\": \"Br-" + mark + "\", \"reportType\": \"HO\"}")).andReturn()));
		assertTrue(rest.getForObject(corporate + "/api/corporate/report/head/office/list", String.class).contains("Br-" + mark));
		mvc.perform(get("/corporate/report/backgroundOfProposal").session(s)).andExpect(status().isOk());
	}
}
