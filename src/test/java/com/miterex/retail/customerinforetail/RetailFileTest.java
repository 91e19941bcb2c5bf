/*
 * Tests the retail module through MockMvc, with a session signed in as retail before each test.
 * newFile posts general info and returns the query string of its redirect (rdi, pid and ctg),
 * which tests parse for the file id and process id. A nanoTime-based text, fresh per instance,
 * makes case numbers and saved values unique. Most checks save data for two files or keys and read
 * back one, so a read that ignores its key fails. Forwarding goes through /execution/start and is
 * checked in the workflow engine's task table by SQL and in the case life cycle JSON. Uploads are
 * also listed straight from the retail service.
 */
package com.miterex.retail.customerinforetail;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** A retail file: its general info starts a process, its pages and the files lists show it, forwarding shows in its life cycle; its borrower, check-list documents and the sections saved as text by the file. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RetailFileTest {
	/** save, its text parameter, its file parameter, read back (@L@: the file) */
	private static final String[][] TEXT_SECTIONS = {
			{"/consumer/mortgageFormalities/save", "ckdata", "cid", "/consumer/mortgageFormalities/get?gid=@L@"},
			{"/consumer/specialInstruction/save", "ckdata", "cid", "/consumer/specialInstruction/get?gid=@L@"},
			{"/consumer/zonalHeadCommntRecommndtn/save", "ckdata", "cid", "/consumer/zonalHeadCommntRecommndtn/get?gid=@L@"},
			{"/consumer/riskMitigationText/save", "ckdata", "cid", "/consumer/riskMitigationText/get/applicant-number?gid=@L@&applicantNumber=1"},
			{"/consumer/riskFacedByTheParty/save", "textData", "gid", "/consumer/riskFacedByTheParty/get/applicant-number?gid=@L@&applicantNumber=1"}
	};

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Retail service base URL from configuration, used to read the upload list directly rather
	 * than through the web layer.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String retail;
	private MockHttpSession s;
	/**
	 * Fresh for each test instance; it prefixes case numbers and saved text so rows from other
	 * runs cannot match.
	 */
	private final String text = "t" + System.nanoTime();

	@Before
	public void signIn() throws Exception {
		s = SignIn.as(mvc, "retail");
	}

	@Test
	public void aNewFileStartsAProcessAndShowsOnItsPages() throws Exception {
		mvc.perform(get("/retail/new-loan-init").session(s)).andExpect(content().string(containsString("add_general_info")));
		// Two files, so the edit page and lookups can be shown to pick the right one.
		String first = newFile(text + "a");
		String second = newFile(text + "b");
		assertNotEquals(first, second);
		// matches() requires the whole query string, e.g. rdi=12&pid=34&ctg=COFT001, giving group
		// 1 the file id 12 and group 2 the process id 34.
		Matcher m = Pattern.compile("rdi=(\\d+)&pid=(\\d+)&ctg=COFT001").matcher(second);
		assertTrue(second, m.matches());
		mvc.perform(get("/retail/loan-details-edit?" + second).session(s))
				.andExpect(content().string(containsString(text + "b"))).andExpect(content().string(not(containsString(text + "a"))));
		mvc.perform(get("/retail/loan-general-info/get-existing-loan-data/" + m.group(1)).session(s))
				.andExpect(jsonPath("$.loanGeneralInfo.caseNumber").value(text + "b"))
				.andExpect(jsonPath("$.loanGeneralInfo.procId").value(m.group(2)));
		for (String page : new String[] {"/retail/find/all/loan", "/retail/loans/branch/wise"}) {
			mvc.perform(get(page).session(s)).andExpect(content().string(containsString("<td>" + text + "a</td>")))
					.andExpect(content().string(containsString("<td>" + text + "b</td>")));
		}
		// Raw JSON text check: caseNo, a null reqNo and procId must appear adjacent and in that
		// order.
		mvc.perform(get("/retail/branch/wise/loan").param("branchId", "1").session(s))
				.andExpect(content().string(containsString("\"caseNo\":\"" + text + "b\",\"reqNo\":null,\"procId\":\"" + m.group(2) + "\"")));
		mvc.perform(get("/retail/branchproposal/list").session(s)).andExpect(status().isOk());
	}

	@Test
	public void theFileDetailsOfferTheTaskDecisionsAndForwardingMovesTheFileOnInItsLifeCycle() throws Exception {
		// A second file that is never forwarded; its life cycle must keep only its first step.
		newFile(text + "kept");
		Matcher m = Pattern.compile("rdi=(\\d+)&pid=(\\d+)&ctg=COFT001").matcher(newFile(text));
		assertTrue(m.matches());
		mvc.perform(get("/retail/retailDetails").param("rdi", m.group(1)).param("pid", m.group(2)).param("tc", "COFT001").session(s))
				.andExpect(content().string(containsString(text))).andExpect(content().string(containsString("<option value=\"101\"")))
				.andExpect(content().string(containsString("name=\"selectedUser\""))).andExpect(content().string(containsString("name=\"PType\" value=\"Consumer\"")));
		// selectedUser is empty, so no particular user is picked. Afterwards the file must read IN
		// RM Process and the engine must hold task COFT002.
		mvc.perform(post("/execution/start").session(s).param("procId", m.group(2)).param("loanId", m.group(1)).param("taskCode", "COFT001")
				.param("module", "retail").param("decisionCode", "101").param("selectedUser", "").param("caseOrRfeNumber", text)
				.param("PType", "Consumer").param("comments", text)).andExpect(status().is3xxRedirection());
		mvc.perform(get("/retail/loan-general-info/get-existing-loan-data/" + m.group(1)).session(s))
				.andExpect(jsonPath("$.loanGeneralInfo.loanStatus").value("IN RM Process"));
		// Reads the engine's runtime task table; queryForObject throws unless exactly one task is
		// open for the process.
		assertEquals("COFT002", jdbc.queryForObject("select TASK_DEF_KEY_ from los_workflow_uttara.ACT_RU_TASK where PROC_INST_ID_ = ?",
				String.class, m.group(2)));
		String cycle = mvc.perform(get("/retail/case/life/cycle/details").param("caseNo", text).session(s)).andReturn().getResponse()
				.getContentAsString();
		// The regex fixes the field order and formats. It expects a finished COFT001 step with a
		// dd-MMM-yyyy hh:mm AM/PM start, an hh/mm/ss duration and assignee 3. That step must be
		// followed by the open COFT002 step, with an empty endDate and duration.
		assertTrue(cycle, cycle.matches("\\[\\{\"startDate\":\"\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d [AP]M\",\"endDate\":\"\\d\\d-[^\"]+\","
				+ "\"duration\":\"\\d\\dh \\d\\dm \\d\\ds\",\"assignee\":\"3\",\"category\":\"COFT001\",\"categoryName\":\"Relationship Manager \\(Initiator\\)\","
				+ "\"empId\":\"E003\".*\"uname\":\"RetailOfficer\"\\},\\{[^}]*\"endDate\":\"\",\"duration\":\"\".*\"category\":\"COFT002\"[^}]*\\}\\]"));
		mvc.perform(get("/retail/case/life/cycle/details").param("caseNo", text + "kept").session(s))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].category").value("COFT001"));
		mvc.perform(get("/retail/find/all/loan").session(s))
				.andExpect(content().string(containsString("<td>Credit Committee Member (Branch)</td>")));
	}

	@Test
	public void theBorrowerOfAFileIsReadBackByTheFileAndByCustomerCode() throws Exception {
		// A random id from 100000 to 899999. The second save appends 1, giving a different key
		// that starts with the first.
		String file = String.valueOf(100000 + new Random().nextInt(800000));
		for (String f : new String[] {file, file + "1"}) {
			mvc.perform(post("/retail/customer-info/personal-info/save").session(s).contentType(MediaType.APPLICATION_JSON)
					.content("{\"loanGenId\":\"" + f + "\",\"fullName\":\"" + text + f + "\",\"customerCode\":\"C" + text + f + "\"}"))
					.andExpect(status().isOk());
		}
		mvc.perform(get("/retail/personal/info").param("loanGenId", file).session(s)).andExpect(jsonPath("$.fullName").value(text + file));
		mvc.perform(get("/retail/customer-info/personal-info/getByCusCode").param("code", "C" + text + file).session(s))
				.andExpect(jsonPath("$.fullName").value(text + file));
		mvc.perform(get("/retail/customer-info/personal-info/get-by-cus-code-and-borrower").param("code", "C" + text + file)
				.param("applicantNumber", "1").session(s)).andExpect(jsonPath("$.fullName").value(text + file));
	}

	@Test
	public void aCheckListDocumentUploadedForAFileComesBackForThatFile() throws Exception {
		// Two new files, each reduced to its rdi value, so the upload list can be shown to filter
		// by file.
		String[] files = {rdi(newFile(text + "a")), rdi(newFile(text + "b"))};
		for (String file : files) {
			// The content includes a NUL and byte 0xFF in ISO-8859-1, so the round trip shows the
			// bytes are not altered as text; the endpoint answers the body true.
			mvc.perform(fileUpload("/retail/documentCheckList/uploadDoc").file(new MockMultipartFile("file", "nid.bin", "application/octet-stream",
					(text + file + "\0\u00ff").getBytes(StandardCharsets.ISO_8859_1))).param("loanID", file).param("docId", "4")
					.param("customerId", "1").session(s)).andExpect(content().string("true"));
		}
		// Only the first file's list is read, and it must hold exactly its one upload despite the
		// second file's.
		List<?> uploaded = new RestTemplate().getForObject(retail + "/api/retail/documentCheckList/uploadCheckListDoc/list?lid=" + files[0], List.class);
		assertEquals(1, uploaded.size());
		Map<?, ?> record = (Map<?, ?>) uploaded.get(0);
		assertEquals("4", String.valueOf(((Map<?, ?>) record.get("document")).get("docId")));
		// The downloaded body, fetched by the record's DMS file id, must equal the uploaded bytes
		// exactly.
		assertArrayEquals((text + files[0] + "\0\u00ff").getBytes(StandardCharsets.ISO_8859_1), mvc.perform(get("/retail/documentCheckList/getFile")
				.param("dId", (String) record.get("dmsFileId")).param("type", "application/octet-stream").session(s))
				.andReturn().getResponse().getContentAsByteArray());
	}

	@Test
	public void textSectionsAreReadBackByTheirFile() throws Exception {
		Random random = new Random();
		for (String[] row : TEXT_SECTIONS) {
			// A new random key for each section; row[2] names the file parameter, cid or gid,
			// depending on the endpoint.
			String file = String.valueOf(100000 + random.nextInt(800000));
			for (String f : new String[] {file, file + "1"}) {
				mvc.perform(post(row[0]).session(s).param(row[1], text + f).param(row[2], f).param("applicantNumber", "1").param("id", ""))
						.andExpect(status().isOk());
			}
			// @L@ becomes the file key. The trailing quote requires the exact saved text, so the
			// second key's text, which ends in 1, does not match.
			mvc.perform(get(row[3].replace("@L@", file)).session(s)).andExpect(content().string(containsString(text + file + "\"")));
		}
	}

	@Test
	public void aSectionWithNothingSavedAnswersEmpty() throws Exception {
		// A 9 followed by up to eight digits of nanoTime makes an id unlikely to have saved data,
		// so childList must come back empty.
		mvc.perform(get("/consumer/bank/involvement/entity/get").param("cid", "9" + System.nanoTime() % 100000000).session(s))
				.andExpect(jsonPath("$.childList").isEmpty());
	}

	private static String rdi(String file) {
		// Skips the four characters of "rdi=" and stops at the first '&', e.g. rdi=12&pid=34 gives
		// 12.
		return file.substring(4, file.indexOf('&'));
	}

	/**
	 * Posts general info with empty id and procId and expects a redirect. Returns the redirect's
	 * query string after '?', which the tests parse.
	 */
	private String newFile(String caseNumber) throws Exception {
		String to = mvc.perform(post("/retail/add_general_info").session(s).param("id", "").param("procId", "")
				.param("caseNumber", caseNumber).param("appliedLoanAmount", "500000").param("numberOfBorrowers", "1"))
				.andExpect(status().is3xxRedirection()).andReturn().getResponse().getRedirectedUrl();
		return to.substring(to.indexOf('?') + 1);
	}
}
