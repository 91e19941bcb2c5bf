/*
 * Forwards a month-wise reject report query to the card service. The posted date range is sent on
 * as JSON by POST, with the signed-in user's id in a header. The returned rows are wrapped under
 * the key resList.
 */
package com.miterex.report.monthWiseRejectReport;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/report/monthWiseRejectReport")
public class MonthWiseRejectReportController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;
    
    @PostMapping("/find")
    public ResponseEntity<Map<String, Object>> findMonthWiseRejectReport(@RequestBody MonthWiseRejectReportReqDto reqDto) {
        
        Map<String, Object> resMap = new HashMap<>();
        
        String apiEndpoint = CARD_BASE_URL + "/api/card/report/monthWiseRejectReport/find";

        // The cast only succeeds when the authentication carries a UserPrincipal, whose id becomes
        // the user-id header value.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);

        List<MonthWiseRejectReportDto> apiRes = new ArrayList<>();
        // If the call throws, for example on a connection error or a 4xx/5xx status from
        // RestTemplate's default handler, the exception is caught and apiRes stays the empty list
        // set above.
        try {
            apiRes = template.exchange(apiEndpoint,
                            HttpMethod.POST,
                            req,
                            new ParameterizedTypeReference<List<MonthWiseRejectReportDto>>() {
                            })
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // getBody returns null when the service replies with no body, so null falls back to an
        // empty list and resList is always present.
        List<MonthWiseRejectReportDto> resList = apiRes != null ? new ArrayList<>(apiRes) : new ArrayList<>();
        resMap.put("resList", resList);
        
        // The status is 200 even when the upstream call failed; callers see such a failure only as
        // an empty resList.
        return new ResponseEntity<>(resMap, HttpStatus.OK);
    }
}
