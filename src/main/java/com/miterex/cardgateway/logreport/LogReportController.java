/*
 * Serves the log report page and its search. The page handler puts the branch list from
 * BranchService into the model and returns the view name. The search handler takes a
 * LogReportSrcDto and posts it as JSON, with a user-id header, to the card service. It returns the
 * resulting list of LogReportDto rows with a success message.
 */
package com.miterex.cardgateway.logreport;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.user.UserPrincipal;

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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/logReport")
public class LogReportController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private BranchService branchService;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Passes the search criteria through unchanged; all filtering is done by the card service.
     */
    @PostMapping(value = "/getSearch")
    public ResponseEntity<Map<String, Object>> tempSearch(@RequestBody LogReportSrcDto logReportSrcDto) {
        Map<String, Object> resultmap = new HashMap<>();
        final String endpoint = CARD_BASE_URL + "/api/card/logReport/view";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();


        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(logReportSrcDto), header);


        // The ParameterizedTypeReference lets the JSON array come back as a typed
        // List<LogReportDto>.
        List<LogReportDto> logReportDtoList = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<LogReportDto>>() {
        }).getBody();

        for (int i = 0; i < logReportDtoList.size(); i++) {
        }

        resultmap.put("logReportDtoList", logReportDtoList);

        resultmap.put("successMsg", "Log report search Successfully");


        return new ResponseEntity<>(resultmap, HttpStatus.OK);
    }

    /**
     * Only supplies the branch list for the view named below; no report data is loaded here.
     */
    @GetMapping(value = "/page")
    public String getLogPage(Model model) {
        List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);
        return "card/contents/report/logReport";
    }

}
