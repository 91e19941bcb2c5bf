/*
 * Fetches one utilization-loan record from the retail API by sending a GET with the id as the last
 * path segment. The decoded body is returned, and null comes back when the body is empty or when
 * any exception is thrown along the way.
 */
package com.miterex.retail.customerinforetail.informationRegardingUtilizationLoan;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Service
public class InformationRegardingUtilizationLoanService {


    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    public InformationRegardingUtilizationLoanDto getApiData(String gid) {
        try {
            // pathSegment percent-encodes gid, so a value containing '/' stays one segment instead
            // of adding extra path levels.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/consumer/informationRegardingUtilizationLoan")
                    .pathSegment(gid)
                    .build().encode().toUri();
            ResponseEntity<InformationRegardingUtilizationLoanDto> res = template.exchange(endpoint, HttpMethod.GET, null, InformationRegardingUtilizationLoanDto.class);
            return res.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. Callers must treat null as a failed lookup.
        return null;
    }


}
