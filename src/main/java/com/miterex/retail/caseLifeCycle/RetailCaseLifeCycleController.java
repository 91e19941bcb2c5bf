/*
 * Serves the case life cycle search page and a JSON endpoint for a case's life cycle entries. The
 * endpoint fetches the entries from the retail API, then passes them to the DAO, which adds user,
 * task and duration details. Failures are printed and never reach the client as an error.
 */
package com.miterex.retail.caseLifeCycle;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
public class RetailCaseLifeCycleController {
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private RetailCaseLifeCycleDao retailCaseLifeCycleDao;

	@GetMapping("/retail/case-life/search")
	public String caseDetailsSearch() {
		// Returns a view name rather than a response body, so the view resolver renders the search
		// page.
		return "retail/contents/reports/caseLifeCycle/caseDetailsShow";
	}

	@GetMapping("/retail/case/life/cycle/details")
	@ResponseBody
	public List<RetailCaseLifeCycle> retailCaseLifeCycles(@RequestParam("caseNo") String caseNo) {

		List<RetailCaseLifeCycle> retailCaseLifeCycles = new ArrayList<RetailCaseLifeCycle>();
		try {
			// The case number is passed on as the case_no query parameter.
			URI endPoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/retail/case/details")
					.queryParam("case_no", caseNo).build().encode().toUri();
			retailCaseLifeCycles = template
					.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<RetailCaseLifeCycle>>() {
			}).getBody();

			// The DAO changes the entries in place and returns the same list.
			retailCaseLifeCycles = retailCaseLifeCycleDao.addUserNameInListById(retailCaseLifeCycles);
			} catch (Exception e) {
			// If the fetch fails, the empty list is returned; if enrichment fails, the fetched
			// list is returned without its details, because the assignment above did not run.
			e.printStackTrace();
		}
		return retailCaseLifeCycles;
	}
}
