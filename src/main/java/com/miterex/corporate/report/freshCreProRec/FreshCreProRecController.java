/*
 * Serves two report pages for fresh credit proposals received, and passes their date-range
 * searches on to the corporate API service. The page handlers only return view names. The JSON
 * handlers send fromDate and toDate to matching remote endpoints through the shared RestTemplate
 * and return the decoded list. Each request path is appended to the configured base URL.
 */
package com.miterex.corporate.report.freshCreProRec;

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

@Controller
@RequestMapping("/corporate/report")
public class FreshCreProRecController {

    private static final Logger log = LoggerFactory.getLogger(FreshCreProRecController.class);

    /**
     * Resolved from the property at startup; a trailing slash in the value would produce a double
     * slash in every endpoint built below.
     */
    @Value("${lms.services.module.corporate.api.base-url}")

    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/fresh/credit/proposal/received")
    public String caseDetailsSearch() {

        return "corporate/contents/report/freshCreProRec";
    }

    @GetMapping("/fresh/credit/proposal/received/zone/group")
    public String znGroupSearch() {

        return "corporate/contents/report/freshCreProRecZnGroup";
    }

    @GetMapping("/corp/fresh/credit/proposal/received/search")
    @ResponseBody
    public List<FreshCreProRec> search(@RequestParam String fromDate, @RequestParam String toDate) {
        // Starts empty so that a failed remote call still returns an empty list to the client
        // instead of an error response.
        List<FreshCreProRec> freshCreProRecs = new ArrayList<>();
        try {
            // dates are passed as URI variables so they are encoded as query values
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/report/fresh/credit/proposal/received/search?fromDate={fromDate}&toDate={toDate}";
            // The anonymous ParameterizedTypeReference subclass keeps the generic List type at
            // runtime, so the JSON array binds to FreshCreProRec elements; the two trailing
            // arguments fill the placeholders in order.
            freshCreProRecs = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FreshCreProRec>>() {
            }, fromDate, toDate).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freshCreProRecs;
    }

    @GetMapping("/corp/fresh/credit/proposal/received/search/zone/group")
    @ResponseBody
    public List<FreshCreProRec> znGroupSearch(@RequestParam String fromDate, @RequestParam String toDate) {
        List<FreshCreProRec> freshCreProRecs = new ArrayList<>();
        try {
            // dates are passed as URI variables so they are encoded as query values
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/report/fresh/credit/proposal/received/search/zone/group?fromDate={fromDate}&toDate={toDate}";
            // Same call pattern as the plain search, against the zone and group variant of the
            // remote endpoint.
            freshCreProRecs = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FreshCreProRec>>() {
            }, fromDate, toDate).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freshCreProRecs;
    }
}
