package com.miterex.report.campaignWiseReport;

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

/**
 * find forwards the request to the card service. readonly-data answers with randomly generated
 * figures.
 */
@RestController
@RequestMapping(value = "/card/report/campaign-wise")
public class CampaignWiseReportController {
	
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired 
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;
    
    @PostMapping(value = "/find")
    public ResponseEntity<Map<String, Object>> findCampaignWiseReport(@RequestBody CampaignWiseReportReqDto request) {

        Map<String, Object> resMap = new HashMap<>();
        String apiEndpoint = CARD_BASE_URL+"/api/card/report/campaign-wise/find";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The caller's id goes in the user-id header, not in the JSON body.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        // Converting the request dto to json and setting the header
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(request), header);

        List<CampaignWiseReportDto> apiRes = new ArrayList<>();

        // Any failure here is logged only. The client still gets 200 OK, with an empty resList.
        try {
        	// Getting the api response
            apiRes = template.exchange(
                    apiEndpoint,
                    HttpMethod.POST,
                    req,
                    new ParameterizedTypeReference<List<CampaignWiseReportDto>>() {}
            ).getBody();
             
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null body also gives an empty list, so resList is never null in the response.
        List<CampaignWiseReportDto> resList = apiRes != null ? new ArrayList<>(apiRes) : new ArrayList<>();

        // insert result to response map
        resMap.put("resList", resList);

        return new ResponseEntity<Map<String, Object>>(resMap, HttpStatus.OK);
    }

    @GetMapping(value = "/readonly-data")
    public ResponseEntity<Map<String, Object>> getCampaignReadOnlyData(
            @RequestParam String campaignCode) {

        // Variable to store read-only data
        Map<String, Object> resMap = new HashMap<>();

        // Generate dummy read-only data based on the provided campaignCode
        CampaignReadOnlyDataDto readOnlyData = generateReadOnlyData(campaignCode);

        // Insert the read-only data into the response map
        resMap.put("readOnlyData", readOnlyData);

        return ResponseEntity.ok(resMap);
    }

    // Dummy Data Generation Methods

    private CampaignReadOnlyDataDto generateReadOnlyData(String campaignCode) {
        // Generating dummy read-only data based on the campaign code
        Random random = new Random();
        // Every call yields new numbers. Only the campaign name depends on campaignCode.
        int totalSubmissions = 500 + random.nextInt(1001);  // Random between 500 and 1500
        // The cast truncates: 1000 submissions at a factor of 0.734 gives 734 approvals.
        int totalApprovals = (int) (totalSubmissions * (0.5 + (random.nextDouble() * 0.4))); // 50% to 90% approval
        // Approvals plus rejections always equal submissions.
        int totalRejections = totalSubmissions - totalApprovals;
        // Submissions are at least 500, so this never divides by zero.
        double approvalPercentage = (totalApprovals * 100.0) / totalSubmissions;

        CampaignReadOnlyDataDto data = new CampaignReadOnlyDataDto(
                campaignCode,
                "Campaign Name for " + campaignCode,  // Dummy campaign name
                generateRandomYearDuration(),
                String.valueOf(totalSubmissions),
                String.valueOf(totalApprovals),
                String.valueOf(totalRejections),
                String.format("%.2f%%", approvalPercentage)  // Format to two decimal places
        );

        return data;
    }

    private String generateRandomYearDuration() {
        Random random = new Random();
        int year = 2020 + random.nextInt(5); // Random year between 2020 and 2024
        int quarter = 1 + random.nextInt(4); // Random quarter between 1 and 4
        // Q4 wraps to Q1 within the same year label, for example "2023 Q4 - Q1".
        return year + " Q" + quarter + " - Q" + (((quarter % 4) == 0) ? 1 : (quarter + 1)); // Example: "2022 Q3 - Q4"
    }

    /**
     * Builds 100 fixed records. Every fourth one is rejected, with an approved limit of "0".
     */
    public static List<CampaignWiseReportDto> generateDummyCampaignWiseReportData() {
        List<CampaignWiseReportDto> dummyDataList = new ArrayList<>();

        for (int i = 1; i <= 100; i++) {
            CampaignWiseReportDto record = new CampaignWiseReportDto();
            
            record.setSn(String.valueOf(i));
            record.setAppRef("APP" + String.format("%03d", i));
            // i=1 gives day 02 and i=29 gives day 30. i=30 wraps to day 01.
            record.setSubmissionDate("2024-09-" + String.format("%02d", (i % 30) + 1)); // Dates between 2024-09-01 and 2024-09-30

            // Cycle through some example card categories
            record.setCardCategory(i % 3 == 0 ? "Gold" : (i % 3 == 1 ? "Silver" : "Platinum"));

            // Cycle through some card types
            record.setCardType(i % 2 == 0 ? "Credit" : "Debit");

            // Cycle through some card products
            record.setCardProduct((i % 3 == 0 ? "Gold Credit Card" : (i % 3 == 1 ? "Silver Debit Card" : "Platinum Credit Card")));
            

            // Cycle through statuses (Approved, Rejected)
            record.setStatus(i % 4 == 0 ? "Rejected" : "Approved");

            // Assign applied limit and approved limit
            record.setAppliedLimit(String.valueOf(10000 + (i * 500)));  // Example: 10,000 + 500 increments per index
            // Approved rows sit 1000 below the applied limit: i=3 gives 11500 applied and 10500
            // approved.
            record.setApprovedLimit(i % 4 == 0 ? "0" : String.valueOf(10000 + ((i * 500) - 1000)));  // Example: Approved limit is less than applied

            // Assign rejection reason if status is rejected
            record.setRejectionReason(i % 4 == 0 ? "Insufficient documents" : "N/A");

            dummyDataList.add(record);
        }

        return dummyDataList;
    }
    private String convertToJSON(Object obj) {
        // Stub: always returns an empty string
        return "";
    }

}
