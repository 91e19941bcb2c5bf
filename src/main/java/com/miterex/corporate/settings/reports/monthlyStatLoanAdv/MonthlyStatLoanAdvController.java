/*
 * Serves the monthly loans-and-advances statement page and a JSON search that takes a single month
 * value. The search builds a URI to the corporate API with that month as a query parameter, reads
 * the response as a list of MonthlyStatLoanAdv rows and returns it. Any exception is printed and
 * yields an empty list.
 */
package com.miterex.corporate.settings.reports.monthlyStatLoanAdv;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/corporate/report")
public class MonthlyStatLoanAdvController {
    private static final Logger log = LoggerFactory.getLogger(MonthlyStatLoanAdvController.class);

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    /**
     * Only returns the view name; no model data is set here.
     */
    @GetMapping("/monthly/statements/loans/advances")
    public String uiPage() {
        return "corporate/contents/settings/reports/monthlyStatLoanAdv";
    }

    /**
     * month is required, so Spring rejects a request that omits it. Its format is not checked here
     * and is passed to the API as given.
     */
    @GetMapping("/corp/monthly/statements/loans/advances/search")
    @ResponseBody
    public List<MonthlyStatLoanAdv> search(@RequestParam String month) {
        List<MonthlyStatLoanAdv> monthlyStatList = new ArrayList<>();
        try {
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/corporate/report/monthly/statements/loans/advances/search")
                    .queryParam("month", month)
                    .build()
                    .encode()
                    .toUri();

            // The call replaces the empty list, so the caller gets an empty array only when
            // something throws; a response with no body leads to null.
            monthlyStatList = template.exchange(endpoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<MonthlyStatLoanAdv>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthlyStatList;
    }
}
