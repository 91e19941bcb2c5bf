/*
 * Serves the page for a report of fresh credit proposals received across all branches, grouped by
 * zone, and a JSON search for it. The search forwards a date range to the corporate API and
 * returns its rows. Errors are printed and turn into an empty result.
 */
package com.miterex.corporate.settings.reports.freshZnWiseAllBrnCreProRec;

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
public class FreshZnWiseAllBrnCreProRecController {
    private static final Logger log = LoggerFactory.getLogger(FreshZnWiseAllBrnCreProRecController.class);

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    /**
     * Only returns the view name; the data is loaded later through the search endpoint.
     */
    @GetMapping("/fresh/zone-wise/branches/credit/proposal/received")
    public String caseDetailsSearch() {
        return "corporate/contents/settings/reports/freshZnWiseAllBrnCreProRec";
    }

    /**
     * Both dates are required, so a request missing either one is rejected by Spring before the
     * method runs. The values are passed through unchanged and encoded once the URI is built.
     */
    @GetMapping("/corp/fresh/zone-wise/branches/credit/proposal/received/search")
    @ResponseBody
    public List<FreshZnWiseAllBrnCreProRec> search(@RequestParam String fromDate,
                                                   @RequestParam String toDate) {
        List<FreshZnWiseAllBrnCreProRec> freshZnWiseList = new ArrayList<>();
        try {
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/corporate/report/fresh/zone-wise/branches/credit/proposal/received/search")
                    .queryParam("fromDate", fromDate)
                    .queryParam("toDate", toDate)
                    .build()
                    .encode()
                    .toUri();


            // If the exchange throws, the empty list set above is returned; a response with no
            // body yields null instead.
            freshZnWiseList = template.exchange(endpoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<FreshZnWiseAllBrnCreProRec>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freshZnWiseList;
    }
}
