/*
 * Drives two corporate files through the workflow. For each decision it loads the file's detail
 * page at its task, copies the hidden fields of the page's forward form, posts them with the
 * decision, and reads back the file's status. File b stops at the branch committee while a goes on
 * through the zonal and head office stages. At chosen stages, a task code's inbox view must list
 * the waiting file with its branch and status, and must leave out the other file. A head office
 * meeting then places a's case number, and the life cycle report must name every step a took.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.jayway.jsonpath.JsonPath;
import com.miterex.SignIn;
import com.miterex.corporate.settings.meetingType.MeetingTypeDto;
import com.miterex.task.Task;
import com.miterex.task.TaskDetails;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Corporate files forwarded from their pages' forms through the branch, the zonal office and head office: each
 * inbox view lists the file waiting there with its branch, its status follows each decision, and its life cycle
 * names every step; a file left elsewhere shows in none of those views.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateWorkflowTest {

	/**
	 * Matches only hidden inputs written as name, then value, then a self-closing tag; group 1 is
	 * the name and group 2 the value.
	 */
	private static final Pattern HIDDEN = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"/>");

	@Autowired
	private MockMvc mvc;
	private MockHttpSession s;

	/** Opens the file's page at its task and sends the page's forward form with the decision; the file's status after it. */
	private String decide(CorporateFiles file, String tc, String decision) throws Exception {
		// The page must offer the decision as an option, so a decision not allowed at this task
		// fails here rather than at the forward.
		String page = mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", file.cid).param("tc", tc)
				.param("pid", file.pid)).andExpect(content().string(containsString("<option value=\"" + decision + "\"")))
				.andReturn().getResponse().getContentAsString();
		// The slice runs from the forward action to the first closing form tag in the page, and
		// only hidden fields inside it are sent.
		String form = page.substring(page.indexOf("action=\"/execution/start\""), page.indexOf("</form>"));
		MockHttpServletRequestBuilder forward = post("/execution/start").session(s).param("decisionCode", decision);
		for (Matcher field = HIDDEN.matcher(form); field.find(); ) {
			forward.param(field.group(1), field.group(2));
		}
		mvc.perform(forward).andExpect(redirectedUrl("/home"));
		// The status is read from the file's general info after the forward, not from the
		// forward's response.
		return JsonPath.read(mvc.perform(get("/corporate/get/general/info").session(s).param("gid", file.cid))
				.andReturn().getResponse().getContentAsString(), "$.loanStatus");
	}

	/** The rows of a task code's inbox view, by case number. */
	@SuppressWarnings("unchecked")
	private Map<String, TaskDetails> inbox(String tc) throws Exception {
		// Rows are keyed by refId, which callers look up by case number; on a duplicate refId the
		// first row is kept.
		return ((List<TaskDetails>) mvc.perform(get("/task/list/fetch/list_extend").session(s).param("ctg", tc).param("flag", "inbox"))
				.andReturn().getModelAndView().getModel().get("inboxDatas")).stream()
				.collect(Collectors.toMap(TaskDetails::getRefId, t -> t, (a, b) -> a));
	}

	/** The file is in the view with its branch and status, and the other file is not. */
	private TaskDetails waiting(String tc, CorporateFiles file, CorporateFiles other, String status) throws Exception {
		Map<String, TaskDetails> rows = inbox(tc);
		// Each caseNo call makes its own request, so the case number is read afresh for every
		// check.
		TaskDetails row = rows.get(file.caseNo());
		assertTrue(tc + " lacks " + file.caseNo() + ": " + rows.keySet(), row != null);
		assertEquals("Head Office", row.getBranchName());
		assertEquals(status, row.getStatus());
		assertTrue(tc + " lists " + other.caseNo(), !rows.containsKey(other.caseNo()));
		return row;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aFileForwardedFromItsPageWaitsInTheInboxOfEachStageUpToTheHeadOfficeCommittee() throws Exception {
		s = SignIn.as(mvc, "corporate");
		String mark = String.valueOf(System.nanoTime());
		// File a is forwarded through every stage but b only to the branch committee, so each
		// inbox check has a file that must be absent.
		CorporateFiles a = new CorporateFiles(mvc, s, "Onward " + mark), b = new CorporateFiles(mvc, s, "Branch " + mark);

		// Decision 101 at COFT001 and again at COFT002 brings b to the branch committee member
		// status, where it waits in the COFT003 view.
		assertEquals("IN RM Process", decide(b, "COFT001", "101"));
		assertEquals("IN CR. CommitteeMember(BR)", decide(b, "COFT002", "101"));
		waiting("COFT003", b, a, "IN CR. CommitteeMember(BR)");

		decide(a, "COFT001", "101");
		// At COFT002, a takes decision 103 instead of b's 101, and that alone sends it to the
		// branch manager.
		assertEquals("IN Branch Manager", decide(a, "COFT002", "103"));
		assertEquals("IN Zonal Bucket", decide(a, "COFT004", "104"));
		waiting("COFT005", a, b, "IN Zonal Bucket");
		assertEquals("IN Credit Manager", decide(a, "COFT005", "101"));
		assertEquals("IN Cr. Com.(Zonal)", decide(a, "COFT007", "101"));
		waiting("COFT008", a, b, "IN Cr. Com.(Zonal)");
		mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", a.cid).param("tc", "COFT008").param("pid", a.pid))
				.andExpect(content().string(containsString("status <span>IN Cr. Com.(Zonal)</span>")));
		assertEquals("IN Zonal Head", decide(a, "COFT008", "101"));
		assertEquals("IN CMD Bucket", decide(a, "COFTR1006", "101"));
		waiting("COFT009", a, b, "IN CMD Bucket");
		assertEquals("IN Head(CMD)", decide(a, "COFT009", "101"));
		assertEquals("IN DO(CMD)", decide(a, "COFT010", "101"));
		assertEquals("IN Head(CMD)", decide(a, "COFT011", "101"));
		assertEquals("IN Approval Bucket", decide(a, "COFTR1010", "101"));
		waiting("COFT012", a, b, "IN Approval Bucket");
		assertEquals("IN Dealing Officer", decide(a, "COFT012", "101"));
		assertEquals("IN GM", decide(a, "COFT013", "109"));
		// Since contains is given one name, corporate must be the only user offered at COFTR1013
		// for this process.
		mvc.perform(get("/corporate/getRespectiveUser").session(s).param("tc", "COFTR1013").param("pid", a.pid))
				.andExpect(jsonPath("$[*].userName", contains("corporate")));
		assertEquals("HOCC(HOC)", decide(a, "COFTR1014", "117"));
		// Before any meeting places the file, its COFT020 row is not tagged.
		assertEquals(false, waiting("COFT020", a, b, "HOCC(HOC)").getMeetingIsTagged());

		// a head office meeting of the committee's type places the file: its row is tagged
		Task committee = ((List<Task>) mvc.perform(get("/setting/meetingType/create").session(s)).andReturn().getModelAndView()
				.getModel().get("tasklist")).stream().filter(t -> "COFT020".equals(t.getCategory())).findFirst().get();
		// The committee's task is found by category COFT020 on the meeting type form. Its id is
		// the task type a matching meeting type must carry.
		String taskId = committee.getId().toString();
		Optional<MeetingTypeDto> type = types().stream().filter(t -> taskId.equals(t.getTaskType())).findFirst();
		// An existing meeting type for that task is reused; otherwise one is created and looked up
		// again, and get throws if it is still missing.
		if (!type.isPresent()) {
			mvc.perform(post("/setting/meetingType/save").session(s).param("name", "HOC " + mark).param("taskType", taskId));
			type = types().stream().filter(t -> taskId.equals(t.getTaskType())).findFirst();
		}
		// One file is placed, listed by a's case number, and the save must answer the literal body
		// true.
		mvc.perform(post("/corporate/meetingInformation/saveMeeting").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"meetingId\":\"HOC-" + mark + "\",\"meetingType\":\"" + type.get().getId() + "\",\"totalNoOfFilesPlaced\":\"1\","
						+ "\"totalNoOfFilesPlacedCaseNumbers\":\"" + a.caseNo() + "\"}"))
				.andExpect(content().string("true"));
		assertEquals(true, waiting("COFT020", a, b, "HOCC(HOC)").getMeetingIsTagged());

		String steps = mvc.perform(get("/corporate/report/corp/case/life/cycle").session(s).param("caseNo", a.caseNo()))
				.andReturn().getResponse().getContentAsString();
		// Fifteen task codes in the order taken: the fourteen where a decision was made for a,
		// then COFT020, where it waits. The last one, index 14, carries the committee's name.
		assertEquals(List.of("COFT001", "COFT002", "COFT004", "COFT005", "COFT007", "COFT008", "COFTR1006", "COFT009", "COFT010",
				"COFT011", "COFTR1010", "COFT012", "COFT013", "COFTR1014", "COFT020"), JsonPath.read(steps, "$[*].category"));
		assertEquals("Head Office Credit Committee (HOC)", JsonPath.read(steps, "$[14].categoryName"));
	}

	/**
	 * Reads the meeting types from the list page's model rather than from a JSON answer.
	 */
	@SuppressWarnings("unchecked")
	private List<MeetingTypeDto> types() throws Exception {
		return (List<MeetingTypeDto>) mvc.perform(get("/setting/meetingType/list").session(s)).andReturn().getModelAndView()
				.getModel().get("meetingTypeList");
	}
}
