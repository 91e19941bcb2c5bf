/*
 * Runs one round-trip check for each row of the lookup table. It saves a record under a unique
 * name, finds its id by that name in the list page's model, opens the view and edit pages with
 * that id, and calls remove when the row has one. Each row is read by position: 0 save, 1 list, 2
 * model attribute, 3 id property, 4 name property, 5 id parameter, 6 view, 7 edit, 8 remove.
 * Failures are collected per row, so one run reports every broken lookup instead of stopping at
 * the first.
 */
package com.miterex.cardgateway;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.miterex.SignIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/** Each card lookup: a save shows up in its list, view and edit show it, remove, as the list page sends it, takes it out of the list. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardLookupsTest {

	// save, list, list attribute, id field, name field, id parameter, view, edit, remove (?its own parameter)
	private static final String[][] LOOKUPS = {
		{"/card/account-type/create", "/card/account-type/list", "acList", "accountTypeId", "name", "accountType", "/card/account-type/view", "/card/account-type/edit", "/card/account-type/remove"},
		{"/card/annual-fee/create", "/card/annual-fee/list", "afList", "annualFeeId", "name", "annualFee", "/card/annual-fee/view", "/card/annual-fee/edit", "/card/annual-fee/remove"},
		{"/card/type/application-card-type/create", "/card/type/application-card-type/list", "appCardTypeList", "appCardTypeId", "name", "id", "/card/type/application-card-type/view", "/card/type/application-card-type/edit", "/card/type/application-card-type/remove"},
		{"/card/app-type/create", "/card/app-type/list", "applicationTypeList", "appTypeId", "name", "id", "/card/app-type/view", "/card/app-type/edit", "/card/app-type/remove"},
		{"/bank/bank-type/create", "/bank/bank-type/list", "bankList", "bankId", "name", "bank", "/bank/bank-type/view", "/bank/bank-type/edit", "/bank/bank-type/remove?cti"},
		{"/card/setting/business/nature/create", "/card/setting/business/nature/list", "businessNatureList", "id", "businessNatureName", "id", "/card/setting/business/nature/view", "/card/setting/business/nature/edit", "/card/setting/business/nature/delete"},
		{"/card/card-type/create", "/card/card-type/list", "cardTypeList", "cardTypeId", "name", "cti", "/card/card-type/view", "/card/card-type/edit", "/card/card-type/remove"},
		{"/card/setting/checklist/salaried/person/create", "/card/setting/checklist/salaried/person/list", "salPerCheckList", "id", "salaryReflectedBankStatement", "id", "/card/setting/checklist/salaried/person/view", "/card/setting/checklist/salaried/person/edit", null},
		{"/card/cib-status/create", "/card/cib-status/list", "cibStatusList", "cibStatusId", "name", "pid", "/card/cib-status/view", "/card/cib-status/edit", "/card/cib-status/remove"},
		{"/city/create", "/city/list", "cityList", "cityId", "name", "id", "/city/view", "/city/edit", "/city/remove"},
		{"/country/create", "/country/list", "countryList", "countryId", "name", "pid", "/country/view", "/country/edit", "/country/remove"},
		{"/card/customer-type/create", "/card/customer-type/list", "customerTypeList", "cusTypeId", "name", "cusTypeId", "/card/customer-type/view", "/card/customer-type/edit", "/card/customer-type/remove"},
		{"/card/setting/education/create", "/card/setting/education/list", "educations", "id", "name", "id", "/card/setting/education/view", "/card/setting/education/edit", "/card/setting/education/delete"},
		{"/card/expenditure-type/create", "/card/expenditure-type/list", "expenditureTypeList", "expenditureTypeId", "name", "expenditureTypeId", "/card/expenditure-type/view", "/card/expenditure-type/edit", "/card/expenditure-type/remove"},
		{"/card/facilityType/create", "/card/facilityType/list", "ficilitytypeList", "fecilityId", "name", "pid", "/card/facilityType/view", "/card/facilityType/edit", "/card/facilityType/remove"},
		{"/card/income-type/create", "/card/income-type/list", "incomeTypeList", "incomeTypeId", "name", "incomeTypeId", "/card/income-type/view", "/card/income-type/edit", "/card/income-type/remove"},
		{"/card/industry-type/create", "/card/industry-type/list", "industryTypeList", "industryTypeId", "name", "industryTypeId", "/card/industry-type/view", "/card/industry-type/edit", "/card/industry-type/remove"},
		{"/card/legal-status/create", "/card/legal-status/list", "legalStatusList", "id", "name", "lid", "/card/legal-status/view", "/card/legal-status/edit", "/card/legal-status/remove"},
		{"/card/liability-status/create", "/card/liability-status/list", "liabilityStatusList", "liaStId", "name", "id", "/card/liability-status/view", "/card/liability-status/edit", "/card/liability-status/remove"},
		{"/card/liability-type/create", "/card/liability-type/list", "liabilityType", "liabilityTypeId", "name", "liabilityType", "/card/liability-type/view", "/card/liability-type/edit", "/card/liability-type/remove"},
		{"/card/setting/nationality/create", "/card/setting/nationality/list", "nationalityList", "nationalityId", "name", "id", null, "/card/setting/nationality/edit", null},
		{"/card/nature-of-proposal/create", "/card/nature-of-proposal/list", "natureList", "natrPropId", "name", "id", "/card/nature-of-proposal/view", "/card/nature-of-proposal/edit", "/card/nature-of-proposal/remove"},
		{"/card/ownership-status/create", "/card/ownership-status/list", "ownershipStatusList", "ownershipStatusid", "name", "ownershipStatusid", "/card/ownership-status/view", "/card/ownership-status/edit", "/card/ownership-status/remove"},
		{"/card/ownership-type/create", "/card/ownership-type/list", "ownershipTypeList", "ownShpTypeId", "name", "Oid", "/card/ownership-type/view", "/card/ownership-type/edit", "/card/ownership-type/remove"},
		{"/card/particular/create", "/card/particular/list", "particularList", "particularId", "name", "pid", "/card/particular/view", "/card/particular/edit", "/card/particular/remove"},
		{"/profession/create", "/profession/list", "professionList", "profId", "name", "pid", "/profession/view", "/profession/edit", "/profession/remove"},
		{"/query/query-type/create", "/query/query-type/list", "queryTypeList", "queryTypeId", "name", "id", "/query/query-type/view", "/query/query-type/edit", "/query/query-type/remove"},
		{"/card/setting/rm/create", "/card/setting/rm/list", "rmList", "rmId", "name", "id", null, "/card/setting/rm/edit", null},
		{"/card/setting/sector/create", "/card/setting/sector/list", "sectorList", "id", "sectorCode", "id", "/card/setting/sector/view", "/card/setting/sector/edit", null},
		{"/card/setting/securityDetails/create", "/card/setting/securityDetails/list", "securityList", "securityId", "typeName", "id", null, "/card/setting/securityDetails/edit", null},
		{"/card/setting/sourcing/channel/create", "/card/setting/sourcing/channel/list", "sourcingChannelList", "id", "sourcingChannelName", "id", "/card/setting/sourcing/channel/view", "/card/setting/sourcing/channel/edit", "/card/setting/sourcing/channel/delete"},
		{"/card/verification-type/create", "/card/verification-type/list", "verificationTypeList", "id", "name", "vid", "/card/verification-type/view", "/card/verification-type/edit", "/card/verification-type/remove"},
	};

	@Autowired
	private MockMvc mvc;

	/**
	 * All lookups share a single signed-in card session.
	 */
	@Test
	public void eachLookupSavesListsShowsAndRemoves() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		List<String> failures = new ArrayList<>();
		// Throwable is caught so that both assertion errors and exceptions, such as a missing
		// model attribute, become a failure line for this row.
		for (String[] l : LOOKUPS) {
			try {
				check(s, l);
			} catch (Throwable e) {
				// Each failure line is prefixed with the row's save path, which identifies the
				// lookup.
				failures.add(l[0] + ": " + e);
			}
		}
		// The joined failure lines are the assertion message, and the test passes only when none
		// were recorded.
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}

	private void check(MockHttpSession s, String[] l) throws Exception {
		// A nanoTime-based name makes the saved record the only row with that name in the list.
		String name = "n" + System.nanoTime();
		// The id field is sent empty so the save creates a new record, and status is sent as true
		// along with the name field named in column 4.
		int status = mvc.perform(post(l[0]).session(s).param(l[3], "").param(l[4], name).param("status", "true")).andReturn().getResponse().getStatus();
		// A successful save must answer with a redirect (302). A 200 that re-renders the form, for
		// example after a binding error, fails here.
		assertTrue("save answered " + status, status == 302);
		// The save redirect carries no id, so the id is taken from the list model by matching the
		// unique name.
		Object id = idOf(s, l, name);
		assertTrue("saved record not in the list", id != null);
		// A null view or edit column is skipped; the nationality, rm and security rows, for
		// example, have no view page.
		for (String page : new String[] {l[6], l[7]}) {
			if (page != null) {
				// Column 5 names the parameter that carries the id, and it differs per lookup, for
				// example "cti" for card type and "pid" for country.
				String html = mvc.perform(get(page).session(s).param(l[5], id.toString())).andReturn().getResponse().getContentAsString();
				// The page counts as showing the record when its HTML contains the unique name.
				assertTrue(page + " does not show the record", html.contains(name));
			}
		}
		if (l[8] != null) {
			// Appending "?" and the id parameter, then splitting, lets a row override the
			// parameter. "/city/remove" becomes ["/city/remove", "id"], while
			// "/bank/bank-type/remove?cti" plus "?bank" splits into the path, "cti" and "bank", so
			// remove[1] is "cti".
			String[] remove = (l[8] + "?" + l[5]).split("\\?");
			String list = mvc.perform(get(l[1]).session(s)).andReturn().getResponse().getContentAsString();
			// The HTTP method follows the list page. If the page has a form whose action starts
			// with the remove path, the request is a POST; otherwise it is a GET.
			mvc.perform((list.contains("action=\"" + remove[0]) ? post(remove[0]) : get(remove[0])).session(s).param(remove[1], id.toString()));
			// After removal, the unique name must no longer be found in the list model.
			assertTrue("removed record still listed", idOf(s, l, name) == null);
		}
	}

	/**
	 * Reads the list page and returns the id property of the first row whose name property equals
	 * the given name, or null when no row matches.
	 */
	private Object idOf(MockHttpSession s, String[] l, String name) throws Exception {
		MvcResult r = mvc.perform(get(l[1]).session(s)).andReturn();
		// When the list model lacks the attribute in column 2, the cast yields null and the loop
		// throws a NullPointerException, which check's caller records as that row's failure.
		for (Object row : (List<?>) r.getModelAndView().getModel().get(l[2])) {
			// A BeanWrapperImpl reads the id and name properties by the names in columns 3 and 4,
			// whatever the row's class.
			BeanWrapperImpl w = new BeanWrapperImpl(row);
			if (name.equals(w.getPropertyValue(l[4]))) {
				return w.getPropertyValue(l[3]);
			}
		}
		return null;
	}
}
