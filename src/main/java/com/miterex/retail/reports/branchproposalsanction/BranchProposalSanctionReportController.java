/*
 * Handles a browser GET that asks the retail API to create a branch proposal sanction report for
 * one loan, then sends the user back to that loan's details page. The rdi value is passed to the
 * API as id and is also echoed into the redirect, together with pid and the ctg value, which is
 * renamed to tc.
 */
package com.miterex.retail.reports.branchproposalsanction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/branchproposal/report")
public class BranchProposalSanctionReportController {
    /**
     * This is the retail API base address, read from configuration. Each endpoint is built by
     * appending a path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @GetMapping("/create")
    public String limitLoad(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid, @RequestParam("customeId") String customeId,@RequestParam("branchname") String branchname, @RequestParam("ctg") String tc) {
        // The braces are URI template variables. RestTemplate fills them in order from the
        // trailing exchange arguments and encodes them, so rdi becomes id, customeId becomes
        // customer_id and branchname keeps its name.
        String endpoint = RETAIL_BASE_URL + "/api/branchproposal/sanction/report/create?id={id}&customer_id={customerId}&branchname={branchname}";
        boolean c = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, rdi, customeId, branchname).getBody();
        // The redirect values are concatenated as given, without encoding.
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
}
