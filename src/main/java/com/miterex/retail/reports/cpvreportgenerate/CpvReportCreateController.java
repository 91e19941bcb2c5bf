/*
 * Asks the retail API to create a CPV report for a loan, then sends the browser back to the loan
 * details page. The API's Boolean reply is read but does not change the redirect.
 */
package com.miterex.retail.reports.cpvreportgenerate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/cpv/report")
public class CpvReportCreateController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/create")
    public String sellerReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                               @RequestParam("branchname") String branchname, @RequestParam("ctg") String tc) {

        // rdi must parse as a long, or NumberFormatException is thrown before any remote call.
        // branchname stays a URI template variable, so RestTemplate expands and encodes it.
        String endpoint = RETAIL_BASE_URL + "/api/retail/cpvreport/report/create?id=" + Long.parseLong(rdi) + "&branchname={branchname}";

        ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, branchname);

        boolean sellerreportcreate = response.getBody();

        return "redirect:/loan/loanDetails?rdi=" + rdi +"&pid="+pid+"&tc="+ tc;

    }
}
