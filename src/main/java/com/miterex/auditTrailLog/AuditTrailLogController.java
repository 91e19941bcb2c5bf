/*
 * Serves the audit trail log screen and forwards its searches to the corporate service's REST API,
 * returning the results as JSON. The query endpoints build a URL from the corporate base URL, send
 * a GET and deserialize a list of AuditTrailLog. On any exception, each of these endpoints prints
 * the stack trace and returns an empty list, so callers see the same result for "no matches" and
 * "call failed".
 */
package com.miterex.auditTrailLog;

import com.miterex.audittrail.AuditTrailLog;
import com.miterex.user.UserService;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping(value = "/audit/trail/log")
public class AuditTrailLogController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private UserService userService;

    /**
     * Each parameter is added as a {name} template and then expanded, so values are encoded. For
     * example, path "/x" with {usrId: "a b"} gives base + "/x?usrId=a%20b". LinkedHashMap keeps
     * the query order the same as the put order.
     */
    private URI buildEndpoint(String path, Map<String, String> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + path);
        params.keySet().forEach(name -> builder.queryParam(name, "{" + name + "}"));
        return builder.buildAndExpand(params).encode().toUri();
    }

    @GetMapping("/create")
    public String create(Model model){
        // The user list fills the search form's user choices.
        model.addAttribute("users", userService.getAll());
        return "corporate/auditLog/auditTrailLog";
    }

    @GetMapping("/list")
    public @ResponseBody List<AuditTrailLog> list(){
        List<AuditTrailLog> auditTrailLogs = new ArrayList<>();

        try{
            String endPoint = CORPORATE_BASE_URL + "/api/audit/trail/log/list";
            auditTrailLogs = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AuditTrailLog>>() {
                    }).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return auditTrailLogs;
    }

    @GetMapping("/findBy/userId")
    public @ResponseBody List<AuditTrailLog> list(@RequestParam("u") String usrId){
        List<AuditTrailLog> auditTrailLogs = new ArrayList<>();

        try{
            // The remote endpoint expects the key "usrId", not "userId".
            Map<String, String> params = new LinkedHashMap<>();
            params.put("usrId", usrId);
            URI endPoint = buildEndpoint("/api/audit/trail/log/findBy/userId", params);
            auditTrailLogs = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AuditTrailLog>>() {
                    }).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return auditTrailLogs;
    }

    /**
     * All three parameters are required by Spring, but each may be empty; the most specific
     * non-empty combination picks the remote endpoint.
     */
    @GetMapping("/findBy/all")
    public @ResponseBody List<AuditTrailLog> list(@RequestParam("c") String caseNo, @RequestParam("u") String userId, @RequestParam("t") String tapName){
        List<AuditTrailLog> auditTrailLogs = new ArrayList<>();

        try{
            String apiLink = "";
            Map<String, String> params = new LinkedHashMap<>();
            System.out.println("c " + caseNo + " u " + userId + " t " + tapName);
            // Branch order matters: the three-field case must come first, then the pairs, then the
            // single fields. For example, c="10", u="", t="X" skips the first two branches and
            // uses findByCaseNoAndTapName. The remote endpoints use different key names: "u" here,
            // "userId" in the pair branches and "usrId" for the user-only case.
            if((caseNo != null && !caseNo.isEmpty()) && (userId != null && !userId.isEmpty()) && (tapName != null && !tapName.isEmpty())){
                apiLink = "/api/audit/trail/log/findBy/all";
                params.put("u", userId);
                params.put("caseNo", caseNo);
                params.put("tapName", tapName);
            } else if ((caseNo != null && !caseNo.isEmpty()) && (userId != null && !userId.isEmpty())) {
                apiLink = "/api/audit/trail/log/findByCaseNoAndUserId";
                params.put("caseNo", caseNo);
                params.put("userId", userId);
            }
            else if ((caseNo != null && !caseNo.isEmpty()) && (tapName != null && !tapName.isEmpty())) {
                apiLink = "/api/audit/trail/log/findByCaseNoAndTapName";
                params.put("caseNo", caseNo);
                params.put("tapName", tapName);
            }
            else if ((userId != null && !userId.isEmpty()) && (tapName != null && !tapName.isEmpty())) {
                apiLink = "/api/audit/trail/log/userIdAndTapName";
                params.put("userId", userId);
                params.put("tapName", tapName);
            }
            else if (userId != null && !userId.isEmpty()) {
                apiLink = "/api/audit/trail/log/findBy/userId";
                params.put("usrId", userId);
            } else if (caseNo != null && !caseNo.isEmpty()) {
                apiLink = "/api/audit/trail/log/findByCaseNo";
                params.put("caseNo", caseNo);
            } else if (tapName != null && !tapName.isEmpty()) {
                apiLink = "/api/audit/trail/log/findByTapName";
                params.put("tapName", tapName);
            }


            // If all three inputs are empty, apiLink stays "" and params stay empty, so the GET
            // goes to the bare corporate base URL with no query.
            URI endPoint = buildEndpoint(apiLink, params);
            System.out.println("end point : " + endPoint);

            auditTrailLogs = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AuditTrailLog>>() {
                    }).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return auditTrailLogs;
    }
}
