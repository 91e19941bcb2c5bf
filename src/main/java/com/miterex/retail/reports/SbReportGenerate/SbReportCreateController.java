/*
 * Asks the remote retail API to build a report for one record, passing the branch name, then
 * redirects back to the loan details page regardless of the reply.
 */
package com.miterex.retail.reports.SbReportGenerate;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/sbr/report")
@RequiredArgsConstructor
public class SbReportCreateController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    private final RestTemplate template;

    @GetMapping("/create")
    public String sellerReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                               @RequestParam("branchname") String branchname,
                               @RequestParam("ctg") String tc) {
        // The branch name goes in as a URI template variable, so RestTemplate expands and
        // percent-encodes it and a name with spaces arrives intact; rdi must parse as a long or
        // the call never happens.
        String endpoint = RETAIL_BASE_URL + "/api/retail/sbreport/report/create?id=" + Long.parseLong(rdi) + "&branchname={branchname}";
        boolean success = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, branchname).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
}
