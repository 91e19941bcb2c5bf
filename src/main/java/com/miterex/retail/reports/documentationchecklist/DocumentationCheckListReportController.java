/*
 * Asks the retail API to create a documentation checklist report for a loan, then redirects the
 * browser to the loan details page.
 */
package com.miterex.retail.reports.documentationchecklist;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Controller
@RequestMapping("/retail/documentationchecklist/report")
public class DocumentationCheckListReportController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/create")
    public String docChecklistReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                               @RequestParam("branchname") String branchname, @RequestParam("ctg") String tc) {

        // rdi must parse as a long. The branchname placeholder is expanded first and the whole URI
        // encoded afterwards, so "Main St" becomes Main%20St. Passing the built URI to exchange
        // keeps RestTemplate from encoding it again.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/documentationchecklist/report/create")
                .queryParam("id", Long.parseLong(rdi)).queryParam("branchname", "{branchname}")
                .buildAndExpand(branchname).encode().toUri();

        ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class);

        // If the reply has no body, unboxing the Boolean here throws NullPointerException.
        boolean crecidcreate = response.getBody();

        return "redirect:/loan/loanDetails?rdi=" + rdi +"&pid="+pid+"&tc="+ tc;

    }
}
