/*
 * Forwards subject line remark saves and lookups to the corporate service over REST. A save stamps
 * the remark with the logged-in user's id and the current time, then posts it as JSON with that id
 * also in a user-id header, and returns the service's reply. A lookup passes the gid through as a
 * query parameter.
 */
package com.miterex.corporate.subjectLineUpdated.subjectLineRemark;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/subject/line/remark/updated")
public class SubjectLineRemarkController {
    // Properties ---------------------------------------------------------------------------------

    @Value(value = "${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value(value = "${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    // Public Methods -----------------------------------------------------------------------------

    /**
     * Handles the HTTP <tt>POST</tt> request on URL <tt>/subject/line/remark/updated/save</tt>.
     */
    @PostMapping(value = "/save")
    public SubjectLineRemark save(@RequestBody SubjectLineRemark subjectLineRemark) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/subject/line/remark/updated/save";
            // If the principal is not a UserPrincipal, or there is no authentication, this throws
            // and ends up as the IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication()
                    .getPrincipal();

            // The audit fields are set before serialization, so the JSON body carries them and any
            // values the client sent are replaced.
            subjectLineRemark.setCreatedBy(String.valueOf(user.getId()));
            subjectLineRemark.setCreatedDate(new Date());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(subjectLineRemark), header);


            // The variable is reassigned to the service's reply, so the caller gets that reply
            // rather than the object it posted.
            subjectLineRemark = template.exchange(
                    endPoint,
                    HttpMethod.POST,
                    req,
                    SubjectLineRemark.class
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the block reaches the caller as one IllegalStateException, with the
            // original exception as its cause.
            throw new IllegalStateException("Subject line remark could not be saved", e);
        }

         return subjectLineRemark;
    }

    @GetMapping(value = "/find")
    public SubjectLineRemark findBy(@RequestParam("gid") int gid) {
        // The remark starts out empty so that, when the remote call throws, the method still
        // returns this blank object instead of passing on the error.
        SubjectLineRemark subjectLineRemark = new SubjectLineRemark();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/subject/line/remark/updated/findBy?gid=" + gid;

            subjectLineRemark = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    SubjectLineRemark.class
            ).getBody();
        } catch (Exception e) { e.printStackTrace(); }

        return subjectLineRemark;
    }
}
