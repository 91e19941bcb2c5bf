/*
 * Triggers report creation on the retail API for one record and branch, then sends the browser
 * back to the loan details page. The target URI is built and encoded before a blocking GET that
 * expects a boolean body.
 */
package com.miterex.retail.reports.limitloading;

import java.net.URI;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/retail/limitloading/report")
public class LimitLoadingReportController {
	
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@GetMapping(value = "/create")
	public String limitLoad(@RequestParam("rdi") String rdi,
							@RequestParam("pid") String pid,
							@RequestParam("branchname") String branchname,
							@RequestParam("ctg") String tc
						) {
		
		// Long.parseLong rejects a non-numeric rdi before any remote call, and encode() escapes
		// branchname, so a space becomes %20.
		URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/limitloading/report/create")
				.queryParam("id", Long.parseLong(rdi))
				.queryParam("branchname", branchname)
				.build().encode().toUri();
		
			boolean response = template.exchange(
					endpoint, HttpMethod.GET, null,
					Boolean.class).getBody();
				
	
			// ctg is forwarded unchanged but under the name tc.
			return "redirect:/loan/loanDetails?rdi="+ rdi + "&pid="+ pid +"&tc="+ tc;
	}

}
