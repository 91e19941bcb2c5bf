/*
 * Before each test, signs in as the corporate user, opens the corporate init page and saves
 * general info under a name with a random suffix. It then reads the new file's cid and pid from
 * the redirect. JUnit 4 builds a new instance for each test method, so each test gets its own
 * name, session and file. The tests then read and rename the file, forward it into another user's
 * inbox, save committee and general comments, upload a document, and probe ids that do not exist.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.miterex.SignIn;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** A corporate loan file opened from its first page, then read, renamed and forwarded through the workflow. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateFileTest {

	@Autowired
	private MockMvc mvc;
	private MockHttpSession s;
	/**
	 * The first eight characters of a random UUID keep each test's file name apart from any other.
	 */
	private String name = "Textiles " + UUID.randomUUID().toString().substring(0, 8);
	private String cid;
	private String pid;

	@Before
	public void openAFile() throws Exception {
		s = SignIn.as(mvc, "corporate");
		// The init page is opened and must answer 200 before the general info is saved.
		mvc.perform(get("/corporate/corporate-loan-init").session(s)).andExpect(status().isOk());
		// Only the CBS customer name, main account name and proposal date are sent. The redirect
		// URL carries the new file's ids.
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("customerNameCBS", name)
				.param("mainAccountName", name).param("proposalDate", "2026-12-01"))
				.andReturn().getResponse().getRedirectedUrl();
		// A redirect such as "...cid=42&pid=77&ctg=COFT001" gives cid "42" and pid "77". The
		// assertion fails, with the URL as its message, when the pattern is not found.
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)&ctg=COFT001").matcher(preview);
		org.junit.Assert.assertTrue(preview, m.find());
		cid = m.group(1);
		pid = m.group(2);
	}

	@Test
	public void aSavedFileOpensAndReadsBackItsChanges() throws Exception {
		mvc.perform(get("/corporate/corporate-preview").session(s).param("cid", cid).param("ctg", "COFT001"))
				.andExpect(content().string(containsString(name)));
		// The update body sends only the id and a new account name.
		mvc.perform(post("/corporate/general/info/update").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"corporateId\":" + cid + ",\"mainAccountName\":\"renamed " + name + "\"}"));
		// After the rename, the file reads back with the new name and a loan status that is still
		// "Initiated".
		mvc.perform(get("/corporate/get/general/info").session(s).param("gid", cid))
				.andExpect(jsonPath("$.mainAccountName", is("renamed " + name)))
				.andExpect(jsonPath("$.loanStatus", is("Initiated")));
		// For these customer and group ids, the initial-info lookup answers with a fixed account
		// name.
		mvc.perform(get("/corporate/sebl/initial/info").session(s).param("customerID", "CB1001").param("groupID", "G01"))
				.andExpect(jsonPath("$.mainAccountName", is("Rahman Textiles Ltd.")));
		// The loaded page fragment must contain its entity save URL.
		mvc.perform(get("/corporate/loadhtml").session(s).param("page", "blc").param("foldername", "blc")
				.param("infoid", "0").param("gid", cid)).andExpect(content().string(containsString("/blc/entity/save")));
		// Branch summary rows link to the file through a nested generalInfo holding only its
		// corporateId.
		mvc.perform(post("/branch/summery/updated/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"branchSummeryUpdateds\":[{\"branchName\":\"" + name + "\",\"generalInfo\":{\"corporateId\":" + cid + "}}]}"));
		// Summaries are read back by date and file id, and this file's branch name must be among
		// them.
		mvc.perform(get("/branch/summery/updated/get/genInfoWise").session(s).param("date", "2026-12-01").param("gid", cid))
				.andExpect(jsonPath("$[*].branchName", hasItem(name)));
	}

	@Test
	public void aFileForwardedFromItsPageLandsInTheInboxOfTheChosenHolderOfTheNextTask() throws Exception {
		// A second file is saved in the same session under an "other" name, so the inbox check
		// below can show that only the forwarded file arrives.
		mvc.perform(get("/corporate/corporate-loan-init").session(s));
		mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("mainAccountName", "other " + name));
		// The details page must offer a form posting to /execution/start that has a selectedUser
		// field.
		mvc.perform(get("/corporate/corporateDetails").session(s).param("cid", cid).param("tc", "COFT001").param("pid", pid))
				.andExpect(content().string(containsString("action=\"/execution/start\"")))
				.andExpect(content().string(containsString("name=\"selectedUser\"")));
		// The holders of the next task, COFT002, at branch 0001 must include "retail". The body is
		// kept so corporate2's id can be taken from it.
		String users = mvc.perform(get("/corporate/getUserListForBranchLevelRetails").session(s).param("tc", "COFT002")
				.param("branchCode", "0001")).andExpect(jsonPath("$[*].userName", hasItem("retail"))).andReturn().getResponse().getContentAsString();
		// The filter returns a list, and its first entry is corporate2's userId.
		String member = JsonPath.<List<String>>read(users, "$[?(@.userName == 'corporate2')].userId").get(0);
		// Before forwarding, no user holds this process's next task, so the answer is an empty
		// JSON array.
		mvc.perform(get("/corporate/getRespectiveUser").session(s).param("tc", "COFT002").param("pid", pid))
				.andExpect(content().string("[]"));
		// Decision 101 with corporate2 as selectedUser forwards the file and redirects home; the
		// case number is sent empty.
		mvc.perform(post("/execution/start").session(s).param("taskCode", "COFT001").param("decisionCode", "101")
				.param("procId", pid).param("loanId", cid).param("caseOrRfeNumber", "").param("selectedUser", member))
				.andExpect(redirectedUrl("/home"));
		// After forwarding, exactly one user, corporate2, holds the next task.
		mvc.perform(get("/corporate/getRespectiveUser").session(s).param("tc", "COFT002").param("pid", pid))
				.andExpect(jsonPath("$[*].userName", contains("corporate2")));
		mvc.perform(get("/corporate/getUserListBCOForCM").session(s).param("user_id", member))
				.andExpect(jsonPath("$[0].firstName", is("Committee")));
		// The file's case number is read so it can be matched against the inbox row's refId.
		String reference = JsonPath.read(mvc.perform(get("/corporate/get/general/info").session(s).param("gid", cid))
				.andReturn().getResponse().getContentAsString(), "$.caseNo");
		// Signs in as corporate2 in a new session, taken from the login request.
		MockHttpSession m = (MockHttpSession) mvc.perform(post("/login").param("username", "corporate2")
				.param("password", "password").param("module", "corporate")).andExpect(redirectedUrl("/home"))
				.andReturn().getRequest().getSession();
		// The inbox must contain a row for this file with its id, reference, name and status, and
		// no row for the "other" file. The link in the HTML has its ampersand escaped as &amp;.
		mvc.perform(get("/task/list/fetch/list_extend").session(m).param("ctg", "COFT002").param("flag", "inbox"))
				.andExpect(model().attribute("inboxDatas", hasItem(allOf(hasProperty("loanId", is(Long.valueOf(cid))),
						hasProperty("refId", is(reference)), hasProperty("accountName", is(name)), hasProperty("status", is("Initiated"))))))
				.andExpect(model().attribute("inboxDatas", not(hasItem(hasProperty("accountName", is("other " + name))))))
				.andExpect(content().string(containsString("/corporate/corporateDetails?cid=" + cid + "&amp;pid=" + pid)));
	}

	@Test
	public void committeeMembersSeeTheirOwnCommentWhichASecondSaveReplaces() throws Exception {
		// The signed-in user may save as member 2, and the first save answers 200.
		mvc.perform(post("/corporate/comments/committee/save-comment").session(s).param("memberId", "2")
				.param("comment", "first").param("cid", cid).param("taskCode", "COFT002")).andExpect(status().isOk());
		// A second save for the same member replaces the first, so only "agreed" is kept.
		mvc.perform(post("/corporate/comments/committee/save-comment").session(s).param("memberId", "2")
				.param("comment", "agreed").param("cid", cid).param("taskCode", "COFT002"));
		// Saving as member 3 is refused with 403.
		mvc.perform(post("/corporate/comments/committee/save-comment").session(s).param("memberId", "3")
				.param("comment", "not mine").param("cid", cid).param("taskCode", "COFT002")).andExpect(status().isForbidden());
		// Member ids are matched as strings. Only member 2 is marked own, and member 3 has a null
		// comment.
		mvc.perform(get("/corporate/comments/committee/members").session(s).param("tc", "COFT002").param("cid", cid))
				.andExpect(jsonPath("$[?(@.id == '2')].comments", is(java.util.Collections.singletonList("agreed"))))
				.andExpect(jsonPath("$[?(@.id == '2')].own", hasItem(true)))
				.andExpect(jsonPath("$[?(@.id == '3')].own", hasItem(false)))
				.andExpect(jsonPath("$[?(@.id == '3')].comments", hasItem(nullValue())));
		for (String text : new String[] {"looks fine", "please recheck"}) {
			// Each general comment save answers with the newest comment at index 0. Its users
			// field names the signed-in user, "corporate", not the "2" that was sent.
			mvc.perform(post("/corporate/comments/save").session(s).contentType(MediaType.APPLICATION_JSON)
					.content("{\"corporateId\":" + cid + ",\"users\":\"2\",\"taskCode\":\"COFT001\",\"comments\":\"" + text + "\"}"))
					.andExpect(jsonPath("$.hasTaskCode", is(true))).andExpect(jsonPath("$.comments[0].comments", is(text)))
					.andExpect(jsonPath("$.comments[0].users", is("corporate")));
		}
		// Both general comments are kept, in any order.
		mvc.perform(get("/corporate/comments/get-comments").session(s).param("cid", cid))
				.andExpect(jsonPath("$[*].comments", containsInAnyOrder("looks fine", "please recheck")));
	}

	@Test
	public void aDocumentUploadedForAFileMarksItsTypeUploaded() throws Exception {
		// The nanoTime suffix makes the document type unique, so the regex below finds only this
		// type's row.
		String type = "Trade licence " + System.nanoTime();
		mvc.perform(post("/corporate/document/create").session(s).param("name", type));
		// The type's id is read from the list table. For example, "<td>17</td><td>Trade licence
		// 123</td>" gives id "17".
		Matcher id = Pattern.compile("<td>(\\d+)</td><td>" + type + "</td>")
				.matcher(mvc.perform(get("/corporate/document/list").session(s)).andReturn().getResponse().getContentAsString());
		org.junit.Assert.assertTrue(type, id.find());
		// The file is uploaded against that document type and this file's corporateId.
		mvc.perform(fileUpload("/corporate/file/create").file(new MockMultipartFile("file", "licence.pdf", "application/pdf", "l".getBytes()))
				.param("document", id.group(1)).param("corporateId", cid).session(s)).andExpect(status().isOk());
		// Selects the upload status of this document type in the per-file list.
		String uploaded = "$[?(@.id == " + id.group(1) + ")].docUpLoadStatus";
		mvc.perform(get("/corporate/file/get/" + cid).session(s)).andExpect(jsonPath(uploaded, hasItem(true)));
		// For a file id with no upload, the same document type reads as not uploaded.
		mvc.perform(get("/corporate/file/get/987654321").session(s)).andExpect(jsonPath(uploaded, hasItem(false)));
	}

	@Test
	public void aFileThatDoesNotExistReadsAsNothing() throws Exception {
		// An unknown file id answers with an empty body rather than an error.
		mvc.perform(get("/corporate/get/general/info").session(s).param("gid", "987654321")).andExpect(content().string(""));
		// A gid of ".." still answers 200, and the body has no termLoans.
		mvc.perform(get("/annexure/one/particular/lc/new/list").session(s).param("gid", ".."))
				.andExpect(status().isOk()).andExpect(content().string(not(containsString("termLoans"))));
	}
}
