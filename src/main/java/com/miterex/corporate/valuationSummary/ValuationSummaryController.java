/*
 * Forwards a GET for the valuation summaries of one cid to the corporate service and always
 * returns a list. The target URI is built from the configured corporate base URL, and RestTemplate
 * deserializes the JSON reply into ValuationSummaryProjection objects.
 */
package com.miterex.corporate.valuationSummary;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/valuation-summary")
public class ValuationSummaryController
{
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;


    @GetMapping("/get")
    public List<ValuationSummaryProjection> get(@RequestParam("cid") String cid){

        try
        {


            // The cid is added as its own encoded path segment, so a value such as "a b" becomes
            // ".../list/a%20b" and cannot change the path structure.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/valuation-summary/list")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            // The ParameterizedTypeReference keeps the element type of the generic list at
            // runtime; with a plain List class the elements would not be bound to
            // ValuationSummaryProjection.
            ResponseEntity<List<ValuationSummaryProjection>> response = this.template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<ValuationSummaryProjection>>() {
                    }
            );

            List<ValuationSummaryProjection> result = response.getBody();

            // A reply with no body gives null here, so it is replaced to keep the return value
            // non-null.
            if (result == null) {

                result = new ArrayList<>();
            }

            return result;

        } catch (Exception e) {

            // Any failure, including a transport error, an error status raised by RestTemplate or
            // a parse error, is printed and then falls through to the empty list below, just like
            // a reply with no data.
            e.printStackTrace();
        }


        return new ArrayList<>();

    }

}
