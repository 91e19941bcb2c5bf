/*
 * Forwards approval case saves and lookups to the corporate service, whose base URL comes from
 * configuration, through the injected RestTemplate. Saving builds the record from request
 * parameters, links it to a corporate id, stamps the current user and time as creator, and posts
 * it as JSON with a user-id header. Fetching passes the id through as a query parameter.
 */
package com.miterex.corporate.approvalCase;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/approvalCase")
public class ApprovalCaseController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @PostMapping("/save")
    public boolean save(@RequestParam("meetingDate") String meetingDate, @RequestParam("meetingNo") String meetingNo,
                        @RequestParam("agendaNo") String agendaNo, @RequestParam("company") String company,
                        @RequestParam("memoNoDate") String memoNoDate,@RequestParam("gid") String gid) {

        GeneralInfo generalInfo = new GeneralInfo();
        // Integer.parseInt throws NumberFormatException for a non-numeric gid, so the request
        // fails before any remote call is made.
        generalInfo.setCorporateId(Integer.parseInt(gid));

        ApprovalCase approvalCase = new ApprovalCase();
        approvalCase.setMeetingDate(meetingDate);
        approvalCase.setMeetingNo(meetingNo);
        approvalCase.setAgendaNo(agendaNo);
        approvalCase.setCompany(company);
        approvalCase.setMemoNoDate(memoNoDate);
        approvalCase.setGeneralInfo(generalInfo);

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/approvalCase/save";

        // The cast assumes the authenticated principal is a UserPrincipal and throws
        // ClassCastException otherwise.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        approvalCase.setCreatedBy(Long.toString(user.getId()));
        approvalCase.setCreatedDate(new Date());

        // The same user id goes both into the record's creator field and into the user-id header
        // sent to the remote service.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(approvalCase), header);
        // The Boolean body is unboxed, so an empty response body surfaces as a
        // NullPointerException, and remote errors propagate uncaught.
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
    @GetMapping("/get")
    public ApprovalCase get(@RequestParam("gid") String gid) {
        // The {cid} placeholder is filled from gid by the trailing URI variable argument passed to
        // exchange.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/approvalCase/get?cid={cid}";
        ApprovalCase approvalCase = new ApprovalCase();
        // On any exception the caller gets the freshly built ApprovalCase with every field null; a
        // successful call with no body returns null instead.
        try {
            approvalCase = template.exchange(endPoint, HttpMethod.GET, null, ApprovalCase.class, gid).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return approvalCase;
    }
}
