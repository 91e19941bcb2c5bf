/*
 * Drives the corporate report-signature pages through MockMvc in one signed-in session. It loads
 * the create form, posts two signatures that share a unique tag, then reads the list page and the
 * view page. The view needs an id, and the test takes it from the list HTML, so the list's row
 * format and the view's parameter are tied together. The view must show only the chosen signature.
 */
package com.miterex.corporate.settings;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.miterex.SignIn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** The report signatures saved from their settings form show in the list with their branch, one in its view. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ReportSignatureTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void savedSignaturesAreListedAndViewedWithTheirBranch() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// System.nanoTime makes the tag unique per run, so rows left by earlier runs in the same
		// database cannot satisfy the list or view checks.
		String tag = "Signer " + System.nanoTime();
		mvc.perform(get("/corporate/reportSignature/create").session(s)).andExpect(content().string(containsString("Head Office")));
		for (String n : new String[] {"_1", "_2"}) {
			mvc.perform(post("/corporate/reportSignature/create").session(s).param("branchName", "1").param("userId", "2")
					.param("userFullName", tag + n).param("userDesignation", "Manager"));
		}
		String list = mvc.perform(get("/corporate/reportSignature/list").session(s)).andReturn().getResponse().getContentAsString();
		// Captures the numeric first cell of the row whose name ends in _1. This relies on the
		// cells following each other with no whitespace between them.
		Matcher first = Pattern.compile("<td>(\\d+)</td><td>Head Office</td><td>2</td><td>" + tag + "_1</td>").matcher(list);
		// find() must succeed here before group(1) is read below; passing the whole list as the
		// message prints the page when the check fails.
		Assert.assertTrue(list, first.find() && list.contains(tag + "_2"));
		// Viewing by the captured id must show _1 and not _2, so a view that ignores its parameter
		// fails.
		mvc.perform(get("/corporate/reportSignature/view").session(s).param("reportSignature", first.group(1)))
				.andExpect(content().string(containsString(tag + "_1"))).andExpect(content().string(not(containsString(tag + "_2"))))
				.andExpect(content().string(containsString("Head Office")));
	}
}
