package com.miterex.corporate;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.jayway.jsonpath.JsonPath;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** A corporate file made as the pages make it: opened from the first page, read back, and forwarded from its page. */
public final class CorporateFiles {
	public final String cid;
	public final String pid;
	private final MockMvc mvc;
	private final MockHttpSession s;

	/** A new file of the given account name. */
	public CorporateFiles(MockMvc mvc, MockHttpSession s, String name) throws Exception {
		this.mvc = mvc;
		this.s = s;
		// The init page is opened before the save, as the pages do.
		mvc.perform(get("/corporate/corporate-loan-init").session(s));
		String preview = mvc.perform(post("/corporate/saveGeneralInfo").session(s).param("mainAccountName", name))
				.andReturn().getResponse().getRedirectedUrl();
		// String.valueOf turns a missing redirect into "null", so the assert below reports it
		// instead of the matcher throwing NullPointerException.
		Matcher m = Pattern.compile("cid=(\\d+)&pid=(\\d+)").matcher(String.valueOf(preview));
		assertTrue("saved file not opened: " + preview, m.find());
		cid = m.group(1);
		pid = m.group(2);
	}

	/** The case number that the file was given. */
	public String caseNo() throws Exception {
		return JsonPath.read(mvc.perform(get("/corporate/get/general/info").session(s).param("gid", cid))
				.andReturn().getResponse().getContentAsString(), "$.caseNo");
	}

	/** Forwarded by its initiator (COFT001, decision 101) to corporate2, who holds COFT002, as the file page's form sends it. */
	public CorporateFiles forwarded() throws Exception {
		String users = mvc.perform(get("/corporate/getUserListForBranchLevelRetails").session(s).param("tc", "COFT002")
				.param("branchCode", "0001")).andReturn().getResponse().getContentAsString();
		// userId is read as Object and turned into text, so this works whether the JSON holds the
		// id as a number or as a string.
		String member = JsonPath.<List<Object>>read(users, "$[?(@.userName == 'corporate2')].userId").get(0).toString();
		mvc.perform(post("/execution/start").session(s).param("taskCode", "COFT001").param("decisionCode", "101")
				.param("procId", pid).param("loanId", cid).param("caseOrRfeNumber", "").param("selectedUser", member))
				.andExpect(redirectedUrl("/home"));
		// Returns this so that calls can chain, for example new CorporateFiles(mvc, s,
		// n).forwarded().caseNo().
		return this;
	}
}
