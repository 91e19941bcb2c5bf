/*
 * Runs every retail and consumer lookup in ROWS through its real pages in one signed-in MockMvc
 * session. For each row, check() reads the list, saves two records with fresh text and finds the
 * two new ids by comparing the remove/delete links before and after. It then opens the view and
 * edit links of the later id, saves that id again with new text, and removes both records. ids()
 * and links() pull ids and hrefs out of the HTML with regular expressions, and page() and save()
 * fail the test when the status is not the one each call needs.
 */
package com.miterex.retail.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** Each retail lookup and setting: two saves show in its list with the names entered, view and edit show a record, a save with its id updates it, remove removes it. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RetailLookupPagesTest {
	/** list page, save, the id parameter of its links, the id field of its form, the form's other fields (%s: a text to find) */
	private static final String[][] ROWS = {
			{"/retail/account-type/list", "/retail/account-type/create", "accountType", "accountTypeId", "name=%s&status=true"},
			{"/retail/app-type/list", "/retail/app-type/create", "id", "appTypeId", "name=%s&status=true"},
			{"/retail/assetInfo/list", "/retail/assetInfo/create", "asset", "assetId", "name=%s"},
			{"/retail/bank/bank-type/list", "/retail/bank/bank-type/create", "bank", "bankId", "name=%s&status=true"},
			{"/retail/borrower/profession/list", "/retail/borrower/profession/create", "id", "id", "name=%s"},
			{"/retail/cib-status/list", "/retail/cib-status/create", "pid", "cibStatusId", "name=%s&status=true"},
			{"/retail/city/list", "/retail/city/create", "id", "cityId", "name=%s&countryName=x&status=true"},
			{"/retail/club_member/list", "/retail/club_member/create", "clubMemberId", "clubMemberId", "clubMemberName=%s&clubMemberDescription=x&status=true"},
			{"/retail/district/list", "/retail/district/create", "districtId", "districtId", "districtName=%s&districtDescription=x&divisionId=1&status=true"},
			{"/retail/division/list", "/retail/division/create", "divisionId", "divisionId", "divisionName=%s&divisionDescription=x&status=true"},
			{"/retail/police_station/list", "/retail/police_station/create", "policeStationId", "policeStationId", "policeStationName=%s&policeStationDescription=x&districtId=1&status=true"},
			{"/retail/country/list", "/retail/country/create", "pid", "countryId", "name=%s&status=true"},
			{"/retail/customer-type/list", "/retail/customer-type/create", "cusTypeId", "cusTypeId", "name=%s&status=true"},
			{"/retail/content/setting/education/list", "/retail/content/setting/education/create", "id", "id", "name=%s&eduStatus=true"},
			{"/retail/employeeHierarchy/list", "/retail/employeeHierarchy/create", "employeeId", "id", "employeeId=%s&empRoleForHierarchy=x&recommender=true&approver=true&loanType=x&amountLowerLimit=x&amountUpperLimit=x"},
			{"/retail/emp-status/list", "/retail/emp-status/create", "pid", "empStatusId", "name=%s"},
			{"/retail/expenditure-type/list", "/retail/expenditure-type/create", "expenditureTypeId", "expenditureTypeId", "name=%s&status=true"},
			{"/retail/facilityType/list", "/retail/facilityType/create", "pid", "fecilityId", "name=%s&status=true"},
			{"/retail/income-type/list", "/retail/income-type/create", "incomeTypeId", "incomeTypeId", "name=%s&status=true"},
			{"/retail/industry-type/list", "/retail/industry-type/create", "industryTypeId", "industryTypeId", "name=%s&status=true"},
			{"/retail/legal-status/list", "/retail/legal-status/create", "lid", "id", "name=%s&status=true"},
			{"/retail/liability-status/list", "/retail/liability-status/create", "id", "liaStId", "name=%s&status=true"},
			{"/retail/loan-type/list", "/retail/loan-type/create", "loanTypeId", "loanTypeId", "typeName=%s&code=x&minInterestRate=1.5&maxInterestRate=1.5&minTenor=x&maxTenor=x&description=x&disable=true&hiddenCodeForCondition=x&minAge=1.5&maxAge=1.5&minLoanAmount=1.5&maxLoanAmount=1.5&approver=x&recommender=x"},
			{"/retail/nature-of-proposal/list", "/retail/nature-of-proposal/create", "id", "natrPropId", "name=%s&description=x&natureStatus=true"},
			{"/retail/ownership-status/list", "/retail/ownership-status/create", "ownershipStatusid", "ownershipStatusid", "name=%s&status=true"},
			{"/retail/ownership-type/list", "/retail/ownership-type/create", "Oid", "ownShpTypeId", "name=%s&status=true"},
			{"/retail/particular/list", "/retail/particular/create", "pid", "particularId", "name=%s&parStaus=true"},
			{"/retail/profession/list", "/retail/profession/create", "pid", "profId", "name=%s&status=true"},
			{"/retail/query-type/list", "/retail/query-type/create", "id", "queryTypeId", "name=%s&status=true"},
			{"/retail/verification-type/list", "/retail/verification-type/create", "vid", "id", "name=%s&status=true"},
			{"/retail/visit-type/list", "/retail/visit-type/create", "visitTypeId", "visitTypeId", "name=%s"},
			{"/consumer/borrowerCode/setting/list", "/consumer/borrowerCode/setting/create", "id", "id", "name=%s"},
			{"/consumer/classificationCode/setting/list", "/consumer/classificationCode/setting/save", "id", "id", "name=%s"},
			{"/consumer/settings/concern-type/list", "/consumer/settings/concern-type/save", "id", "id", "name=%s"},
			{"/consumer/director-loan/setting/list", "/consumer/director-loan/setting/save", "id", "id", "name=%s"},
			{"/consumer/economicPurposeCode/setting/list", "/consumer/economicPurposeCode/setting/save", "id", "id", "name=%s"},
			{"/consumer/enterpriseCategory/setting/list", "/consumer/enterpriseCategory/setting/save", "id", "id", "name=%s"},
			{"/consumer/esrr/setting/list", "/consumer/esrr/setting/create", "id", "id", "name=%s"},
			{"/consumer/financialCategory/setting/list", "/consumer/financialCategory/setting/create", "id", "id", "name=%s"},
			{"/consumer/legal-status/list", "/consumer/legal-status/create", "legalStatusId", "legalStatusId", "name=%s&status=true"},
			{"/consumer/lending-category/setting/list", "/consumer/lending-category/setting/save", "id", "id", "name=%s"},
			{"/consumer/loanTypeCode/setting/list", "/consumer/loanTypeCode/setting/save", "id", "id", "name=%s"},
			{"/consumer/locationOfBusiness/setting/list", "/consumer/locationOfBusiness/setting/save", "id", "id", "name=%s"},
			{"/consumer/sector/setting/list", "/consumer/sector/setting/create", "id", "id", "sectorName=%s&sectorCode=x&sectorDesc=x&status=true"},
			{"/consumer/settings/women-entrepreneur-loan/list", "/consumer/settings/women-entrepreneur-loan/save", "id", "id", "name=%s"}
	};

	@Autowired
	private MockMvc mvc;

	@Test
	public void eachLookupSavesListsShowsUpdatesAndRemoves() throws Exception {
		// One sign-in for the whole run: every row's requests share this session and its login.
		MockHttpSession s = SignIn.as(mvc, "retail");
		// Rows run in order, and the first failed assertion ends the test, so later rows go
		// unchecked.
		for (String[] row : ROWS) {
			check(s, row[0], row[1], row[2], row[3], row[4]);
		}
	}

	/**
	 * Checks one lookup: list is its list page, save its save path, param the query name on its
	 * row links, idField the form field that names a record to update, and form the other fields
	 * with %s where the text goes.
	 */
	private void check(MockHttpSession s, String list, String save, String param, String idField, String form) throws Exception {
		// nanoTime makes a text unlikely to be on the page already, and the suffixes a, b and c
		// tell the three saves apart, e.g. "t123456a".
		String text = "t" + System.nanoTime();
		// Ids already listed are taken first so that older records do not count as new.
		Set<String> before = ids(page(s, list), param);
		// A plain replace, not String.format, so only the %s marker changes and the rest of the
		// form is sent as written.
		save(s, save, form.replace("%s", text + "a"));
		save(s, save, form.replace("%s", text + "b"));
		String page = page(s, list);
		// Subtracting the earlier ids leaves only what the two saves added, and exactly 2 means
		// each save made one record.
		Set<String> added = ids(page, param);
		added.removeAll(before);
		assertEquals(list, 2, added.size());
		// The set is ordered by numeric value, so first is the smaller new id and second the
		// larger. The checks below expect the larger one to be the record saved with text "b".
		Iterator<String> it = added.iterator();
		String first = it.next();
		String second = it.next();
		// "view|edit" is used as a regex alternation, so both kinds of link to the second record
		// are collected.
		Set<String> shown = links(page, "view|edit", param, second);
		assertFalse(list, shown.isEmpty());
		for (String link : shown) {
			// Each view or edit page of that record must show its saved text.
			assertTrue(link, page(s, link).contains(text + "b"));
		}
		// Putting the id field first makes the save update that record, e.g.
		// "accountTypeId=42&name=t123456c&status=true".
		save(s, save, idField + "=" + second + "&" + form.replace("%s", text + "c"));
		page = page(s, list);
		// a is still shown, c replaces b, and b is gone, so the save with an id changed the record
		// instead of adding one.
		assertTrue(list, page.contains(text + "a") && page.contains(text + "c") && !page.contains(text + "b"));
		// The list is read again before each removal, because the remove link has to be found on
		// the current page.
		for (String id : new String[] {second, first}) {
			String remove = links(page(s, list), "remove|delete", param, id).iterator().next();
			// Removal is a GET and must answer with a redirect.
			mvc.perform(get(remove).session(s)).andExpect(status().is3xxRedirection());
			assertFalse(remove, ids(page(s, list), param).contains(id));
		}
	}

	/**
	 * Posts the form string as the body unchanged, so values must already be URL-encoded. The
	 * texts used here are letters and digits, which need no encoding. A save must answer with a
	 * redirect.
	 */
	private void save(MockHttpSession s, String path, String form) throws Exception {
		mvc.perform(post(path).session(s).contentType(MediaType.APPLICATION_FORM_URLENCODED).content(form))
				.andExpect(status().is3xxRedirection());
	}

	/**
	 * Returns the page HTML and fails unless the status is 200.
	 */
	private String page(MockHttpSession s, String path) throws Exception {
		return mvc.perform(get(path).session(s)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/**
	 * Reads record ids from the remove/delete links of a list page. The numeric comparator orders
	 * "9" before "10", where string order would put "10" first.
	 */
	private static Set<String> ids(String page, String param) {
		Set<String> ids = new TreeSet<>((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
		// For param "pid" this matches text such as remove?pid=17" and takes 17. The closing quote
		// makes the whole number match.
		Matcher m = Pattern.compile("(remove|delete)\\?" + param + "=(\\d+)\"").matcher(page);
		while (m.find()) {
			ids.add(m.group(2));
		}
		return ids;
	}

	/**
	 * Returns every href whose last segment is one of the given kinds followed by ?param=id. Group
	 * 1 is the whole href, and [^"]* keeps the match inside one attribute.
	 */
	private static Set<String> links(String page, String kinds, String param, String id) {
		Set<String> links = new TreeSet<>();
		// The quote after the id stops id 1 from matching a link to id 12.
		Matcher m = Pattern.compile("href=\"([^\"]*/(" + kinds + ")\\?" + param + "=" + id + ")\"").matcher(page);
		while (m.find()) {
			links.add(m.group(1));
		}
		return links;
	}
}
