/*
 * Asks the retail API to generate a report for one loan record, then sends the browser back to
 * that loan's details page. The redirect is the same whatever the API answers.
 */
package com.miterex.retail.reports.saclreportgenerate;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/sacl/report")
@RequiredArgsConstructor
public class SaclReportCreateController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    private final RestTemplate template;

    @GetMapping("/create")
    public String sellerReport(
            @RequestParam("rdi") String rdi,
            @RequestParam("pid") String pid,
            @RequestParam("branchId") String branchId,
            @RequestParam("ctg") String tc) {
        // A non-numeric or out-of-range rdi throws NumberFormatException here, before any remote
        // call is made.
        long id = Long.parseLong(rdi);
        // branchId is filled in through the {branchId} template variable so RestTemplate encodes
        // it, while id is already a parsed number.
        String endpoint = RETAIL_BASE_URL + "/api/retail/saclreport/report/create?id=" + id+"&branchId={branchId}";
        boolean res = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, branchId).getBody();
        // The original rdi text is reused, and the incoming ctg value is passed on under the name
        // tc.
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
}
