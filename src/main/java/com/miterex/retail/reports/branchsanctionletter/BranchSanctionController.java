/*
 * Triggers branch sanction letter generation in the retail API for one loan, then redirects the
 * user to the loan details page. The rdi, pid and ctg values are carried back in the redirect.
 */
package com.miterex.retail.reports.branchsanctionletter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
public class BranchSanctionController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @GetMapping("/retail/report/branchsanction")
    public String limitLoad(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid, @RequestParam("ctg") String tc) {
        // Integer.parseInt runs before any remote call. For example, "42" is sent as lid=42, but
        // "4a" or a value beyond the int range throws NumberFormatException.
        String endpoint = RETAIL_BASE_URL + "/api/retail/report/branchsanction?lid=" + Integer.parseInt(rdi);
        boolean saveDmsId = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
}
