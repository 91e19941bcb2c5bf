/*
 * Asks the retail API to generate a report for one record and branch, then redirects to the loan
 * details page. The query string is assembled by hand and wrapped with URI.create, so RestTemplate
 * sends it as is, without template expansion or further encoding.
 */
package com.miterex.retail.reports.limitloadingforwardreportgenerate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;

@Controller
@RequestMapping("/retail/llf/report")
public class LlfReportCreateController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
    @Autowired
    private RestTemplate template;

    @GetMapping(value = "/create")
    public String sellerReport(@RequestParam("rdi") String rdi,
                               @RequestParam("pid") String pid,
                               @RequestParam("branchname") String branchname,
                               @RequestParam("ctg") String tc) throws UnsupportedEncodingException {

        // Only branchname is escaped: encodeQueryParam turns 'A&B' into 'A%26B', which keeps it
        // one parameter. rdi is checked by Long.parseLong instead.
        String endpoint = RETAIL_BASE_URL + "/api/retail/llfreport/report/create?id=" + Long.parseLong(rdi) + "&branchname=" + UriUtils.encodeQueryParam(branchname, "UTF-8");

        boolean response = template.exchange(
                URI.create(endpoint), HttpMethod.GET, null,
                Boolean.class).getBody();

        // ctg arrives as tc and leaves under that name.
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
}
