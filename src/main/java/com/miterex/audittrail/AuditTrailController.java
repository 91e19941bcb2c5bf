/*
 * Renders the audit trail list and a single audit entry by fetching them from the SEBL service
 * over REST and placing them in the model. Neither method catches exceptions, so a failed remote
 * call reaches Spring's error handling instead of an empty page.
 */
package com.miterex.audittrail;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/audittrail/")
public class AuditTrailController {
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @GetMapping("list")
    public String viewAll(Model model) {
        String endpoint = SEBL_BASE_URL + "/api/audit/trail/log/list";
        // The body is passed straight to the model and may be null if the remote service returns
        // no content.
        List<AuditTrailLog> auditTrailInfos = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<AuditTrailLog>>() {}).getBody();

        model.addAttribute("auditTrailList", auditTrailInfos);
        return "common/auditTrail/audittrail";
    }

    @GetMapping("view")
    public String viewLoc(@RequestParam(value = "id") Long auditId, Model model) {
        // The id is appended directly to a remote view URL, not to the local path mapped here.
        String endpoint = SEBL_BASE_URL + "/audittrail/view?id=" + auditId;
        AuditTrailLog auditTrailLog = template.exchange(endpoint, HttpMethod.GET, null, AuditTrailLog.class).getBody();

        // The same object goes under both attribute names, so the view can read it as either.
        model.addAttribute("auditTrailList", auditTrailLog);
        model.addAttribute("auditdata", auditTrailLog);
        return "common/auditTrail/view";
    }
}
