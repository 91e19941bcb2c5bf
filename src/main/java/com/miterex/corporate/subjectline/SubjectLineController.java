/*
 * Web endpoints that save or fetch a corporate subject line through the corporate service. Saving
 * builds a SubjectLine from three request parameters and stamps it with the logged-in user and the
 * current time. It posts the result as JSON with a user-id header and wraps the service's reply in
 * a map with a success message. Fetching forwards the gid and returns the reply as the response
 * body.
 */
package com.miterex.corporate.subjectline;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/subjectline")
public class SubjectLineController {
    // Properties ---------------------------------------------------------------------------------

    @Value(value = "${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    // Public Methods -----------------------------------------------------------------------------

    /**
     * Handles the HTTP <tt>POST</tt> request on URL <tt>/corporate/subjectline/save</tt>.
     */
    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> savesubjectLine(@RequestParam(value = "ckdata") String ckdata, @RequestParam(value = "cid") String cid, @RequestParam(value = "id") String id) {
        SubjectLine subjectLine =new SubjectLine();
        GeneralInfo generalinfo=new GeneralInfo();
        // Only the corporate id is set on the nested GeneralInfo. A non-numeric cid throws
        // NumberFormatException, which is not caught, so the request fails before any remote call.
        generalinfo.setCorporateId(Integer.parseInt(cid));
        subjectLine.setGeneralInfo(generalinfo);
        subjectLine.setSubject_line(ckdata);
        subjectLine.setSubjectline_id(id);

        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/subjectLine/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        subjectLine.setCreatedBy(String.valueOf(user.getId()));
        subjectLine.setCreatedDate(new Date());
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(subjectLine), header);
        // There is no try here, so a failed call reaches the caller instead of producing the
        // success message.
        SubjectLine subjectLines = template.exchange(entryPoint, HttpMethod.POST, req, SubjectLine.class).getBody ();
        resultMap.put("subjectLine",subjectLines);
        // The message is added whenever the exchange returns, whatever body came back.
        resultMap.put("successMsg", "subjectLine  info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping(value = "/get")
    @ResponseBody
    public SubjectLine get(@RequestParam("gid") String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/subjectLine/get?gid=" + gid;

        // A failed fetch is only printed, and the method then returns this empty SubjectLine
        // rather than an error.
        SubjectLine subjectLine = new SubjectLine();
        try {

            subjectLine = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    SubjectLine.class
            ).getBody();

        } catch (Exception e) { e.printStackTrace(); }

        return subjectLine;
    }


}
