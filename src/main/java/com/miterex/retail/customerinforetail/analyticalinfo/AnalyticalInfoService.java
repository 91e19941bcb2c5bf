/*
 * Fetches analytical borrower data for one loan from the retail API with a GET to the configured
 * base URL. It returns the response body mapped to the DTO, or null when the call or the mapping
 * throws.
 */
package com.miterex.retail.customerinforetail.analyticalinfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class AnalyticalInfoService {
    /**
     * Base address of the retail API, injected from configuration.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    public AnalyticalInfoRetailDto getApiData(String loanId) {
        try {
            return template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/analytical/loanId?loanId=" + loanId, HttpMethod.GET, null, AnalyticalInfoRetailDto.class).getBody();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so callers must handle a null result.
        return null;
    }
}
