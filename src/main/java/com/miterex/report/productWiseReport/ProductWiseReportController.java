/*
 * Serves two product-wise report endpoints under /card/report/product-wise. The find endpoint
 * turns the request filters into JSON, adds the signed-in user's id as a user-id header, posts
 * them to the card service and returns the rows under resList. The readonly-data endpoint builds a
 * summary from newly drawn random values and returns it under readOnlyData. Both endpoints answer
 * 200 OK.
 */
package com.miterex.report.productWiseReport;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/card/report/product-wise")
public class ProductWiseReportController {

    /**
     * Taken from the lms.services.module.card.api.base-url property; the find path is appended to
     * it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @PostMapping("/find")
    public ResponseEntity<Map<String, Object>> findProductWiseReport(@RequestBody ProductWiseReportRequest request) {

        Map<String, Object> resMap = new HashMap<>();

        final String apiEndpoint = CARD_BASE_URL + "/api/card/report/product-wise/find";
        // The principal must be a UserPrincipal; any other type fails this cast with a
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(request), header);

        List<ProductWiseReportDto> apiRes = new ArrayList<>();

        try {
            // If the call throws, the stack trace is printed and apiRes stays the empty list set
            // above, so the client still gets 200 with an empty resList.
            apiRes = template.exchange(apiEndpoint,
                    HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<ProductWiseReportDto>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBody can return null, for example on an empty response body, so null becomes an empty
        // list here.
        List<ProductWiseReportDto> resList = apiRes != null ? new ArrayList<>(apiRes) : new ArrayList<>();

        resMap.put("resList", resList);
        return new ResponseEntity<>(resMap, HttpStatus.OK);
    }

    @GetMapping("/readonly-data")
    public ResponseEntity<Map<String, Object>> getProductWiseReadOnlyData(@RequestParam String schemeCode) {
        Map<String, Object> resMap = new HashMap<>();
        ProductWiseReadOnlyDataDto readOnlyData = generateReadOnlyData(schemeCode);
        resMap.put("readOnlyData", readOnlyData);
        return ResponseEntity.ok(resMap);
    }

    private ProductWiseReadOnlyDataDto generateReadOnlyData(String schemeCode) {
        Random random = new Random();
        // nextInt(801) returns 0 to 800, so submissions fall between 200 and 1000 inclusive and
        // are never zero.
        int totalSubmissions = 200 + random.nextInt(801);
        // The cast truncates the product: 500 submissions at rate 0.65 give 325 approvals.
        int totalApprovals = (int) (totalSubmissions * (0.4 + random.nextDouble() * 0.5)); // 40% to 90% approval rate
        int totalRejections = totalSubmissions - totalApprovals;
        // Since submissions are at least 200 the division is safe; 325 of 500 gives 65.0, which is
        // formatted as 65.00%.
        double approvalPercentage = totalApprovals * 100.0 / totalSubmissions;

        ProductWiseReadOnlyDataDto data = new ProductWiseReadOnlyDataDto(
            generateRandomMonthYearRange(),
            String.valueOf(totalSubmissions),
            String.valueOf(totalApprovals),
            String.valueOf(totalRejections),
            String.format("%.2f%%", approvalPercentage)
        );

        return data;
    }


    private String generateRandomMonthYearRange() {
        Random random = new Random();
        int startYear = 2020 + random.nextInt(5); // Random year between 2020 and 2024
        int startMonth = 1 + random.nextInt(12); // Random month between 1 and 12
        // For startMonth 11 this gives (13 % 12) + 1 = 2, and the next line then moves endYear on
        // by one.
        int endMonth = (startMonth + 2) % 12 + 1; // 3 months later
        int endYear = startYear + (endMonth < startMonth ? 1 : 0); // Increment year if end month is less than start month

        return String.format("%02d-%d to %02d-%d", startMonth, startYear, endMonth, endYear);
    }
}
