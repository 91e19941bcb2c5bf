/*
 * Builds two card files once, each with customer, parent and contact records, then runs several
 * searches and checks that each finds the file it was asked for and never the other. The files sit
 * in static fields, so later test methods reuse them, while a fresh signed-in session is made
 * before every test. Every request goes through MockMvc with that session. Most checks match
 * strings in the raw response body; the empty results are checked by counting a JSON list.
 */
package com.miterex.cardgateway;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.miterex.SignIn;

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

/** The card and customer searches answer the saved files that match what is asked, and not the other file. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardSearchTest {

	/**
	 * Static and filled only on the first setup, so the two files and their customer records are
	 * made once for the class, not once per test.
	 */
	private static CardFiles a;
	private static CardFiles b;
	@Autowired
	private MockMvc mvc;
	/**
	 * Replaced before every test by a new sign-in, even though the cached files were made under an
	 * earlier session.
	 */
	private MockHttpSession s;

	@Before
	public void twoFilesWithTheirCustomers() throws Exception {
		s = SignIn.as(mvc, "card");
		if (a == null) {
			a = new CardFiles(mvc, s, "A" + System.nanoTime());
			b = new CardFiles(mvc, s, "B" + System.nanoTime());
			for (CardFiles f : new CardFiles[] { a, b }) {
				// The nid and tin are N and T followed by cid and pid, so each file gets values
				// the other does not share. The returned string goes in as the customerId of the
				// next two saves.
				String customer = f.personalInfo(",\"nid\":\"N" + f.cid + f.pid + "\",\"tin\":\"T" + f.cid + f.pid + "\"");
				save("/card/customer-info/parent-info/save", "{\"customerId\":" + customer + ",\"fatherName\":\"Father of " + f.customer + "\"}");
				save("/card/customer-info/contact-info/save-contact-info", "{\"customerId\":" + customer + ",\"mobileNo\":\"01" + f.pid + "\"}");
			}
		}
	}

	/**
	 * The response is not checked, so a failed save only shows up later as a search assertion
	 * failing.
	 */
	private void save(String path, String json) throws Exception {
		mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private String search(String path, String json) throws Exception {
		return mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse()
				.getContentAsString();
	}

	@Test
	public void theCardSearchFindsTheFileByNameCaseAndMobile() throws Exception {
		// Three criteria sets, each sent alone: the name; the case number; and the mobile with
		// card type and amountFrom 100000. Each must find file a but not b.
		for (String criteria : new String[] { "\"customerName\":\"" + a.customer + "\"", "\"caseNo\":\"" + a.caseNo + "\"",
				"\"contactNo\":\"01" + a.pid + "\",\"cardType\":\"" + a.cardTypeId + "\",\"amountFrom\":\"100000\"" }) {
			String found = search("/card/search/findcard", "{" + criteria + "}");
			assertThat(found, containsString("\"caseNumber\":\"" + a.caseNo + "\""));
			assertThat(found, not(containsString(b.caseNo)));
		}
		// The same name with amountFrom raised to 200000 must give an empty $.list, so that filter
		// alone shuts the file out.
		mvc.perform(post("/card/search/findcard").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"customerName\":\"" + a.customer + "\",\"amountFrom\":\"200000\"}")).andExpect(jsonPath("$.list", hasSize(0)));
	}

	@Test
	public void theCustomerSearchFindsTheCustomerByNid() throws Exception {
		String found = search("/customer/search/getSearch", "{\"customerNIdNo\":\"N" + b.cid + b.pid + "\"}");
		assertThat(found, containsString("\"caseNumber\":\"" + b.caseNo + "\""));
		assertThat(found, containsString("\"tin\":\"T" + b.cid + b.pid + "\""));
		assertThat(found, not(containsString(a.caseNo)));
	}

	@Test
	public void theAdvancedSearchFindsByFatherAndTinAndNothingForANameNobodyHas() throws Exception {
		// The advanced search reports the case number under cardRefNNo and the mobile saved in
		// setup under contactNo.
		String found = search("/search/adv-search", "{\"fatherName\":\"Father of " + a.customer + "\",\"customerTinNo\":\"T" + a.cid + a.pid + "\"}");
		assertThat(found, containsString("\"cardRefNNo\":\"" + a.caseNo + "\""));
		assertThat(found, containsString("\"contactNo\":\"01" + a.pid + "\""));
		assertThat(found, not(containsString(b.caseNo)));
		// A name holding the current nanoTime matches no saved customer, so personalInfoList must
		// be empty.
		mvc.perform(post("/search/adv-search").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"customerName\":\"Nobody " + System.nanoTime() + "\"}")).andExpect(jsonPath("$.personalInfoList", hasSize(0)));
	}

	@Test
	public void theSearchByCaseNumberAnswersThatFilesCustomer() throws Exception {
		// Both lookups take only the case number. fullName must be file b's customer, and mobileNo
		// must be 01 plus the pid saved for it in setup.
		mvc.perform(get("/personal/info").session(s).param("caseNo", b.caseNo)).andExpect(jsonPath("$.fullName").value(b.customer));
		mvc.perform(get("/contact/info").session(s).param("caseNo", b.caseNo)).andExpect(jsonPath("$.mobileNo").value("01" + b.pid));
	}
}
