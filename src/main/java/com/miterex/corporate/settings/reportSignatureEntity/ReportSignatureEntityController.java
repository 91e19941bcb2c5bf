/*
 * Forwards report-signature settings requests to the corporate service. `save` posts the received
 * entity as JSON, with the logged-in user's id in a user-id header. `findByGeneralInfo` issues a
 * GET with gid and reportCategory as query parameters. Both build the target URL by appending a
 * path to the configured corporate base URL. A failed save is rethrown as IllegalStateException,
 * while a failed lookup is only printed and an empty entity is returned.
 */
package com.miterex.corporate.settings.reportSignatureEntity;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
@RequestMapping(value = "/report/signature/entity")
public class ReportSignatureEntityController {
    private static final Logger log = LoggerFactory.getLogger(ReportSignatureEntityController.class);

    /**
     * Base URL of the corporate service; each endpoint path starts with a slash and is appended
     * directly to this value.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public ReportSignatureEntity save(@RequestBody ReportSignatureEntity reportSignatureEntity) {
        log.info(MarkerUtil.USL_MARKER, "report entity : " + reportSignatureEntity);
        try {
            final String endPoint = CORPORATE_BASE_URL + "/report/signature/entity/save";
            // Assumes an authenticated request whose principal is a UserPrincipal; a missing
            // authentication or another principal type throws here, and the catch below turns that
            // into IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reportSignatureEntity), header);

            // getBody() is null when the service replies without a body, and that null is returned
            // to the caller unchanged.
            ReportSignatureEntity signatureEntity = template.exchange(endPoint, HttpMethod.POST,req,ReportSignatureEntity.class).getBody();

            return signatureEntity;

        } catch (Exception e) {
            e.printStackTrace();
            // Keeps the original exception as the cause so the underlying failure stays visible to
            // callers.
            throw new IllegalStateException("Report signature entity save failed", e);
        }
    }

    @GetMapping(value = "/findBy/GeneralInfo")
    public ReportSignatureEntity findByGeneralInfo(@RequestParam("gid") int gid,@RequestParam("reportCategory") String reportCategory) {
        // Default result kept when the remote call throws, so callers receive an empty entity
        // instead of an error.
        ReportSignatureEntity signatureEntity = new ReportSignatureEntity();
        try {
            final String endPoint = CORPORATE_BASE_URL + "/report/signature/entity/findBy/generalInfo?gid="+gid+"&reportCategory="+reportCategory;

            // No request entity is passed, so this GET carries no extra headers such as user-id.
            signatureEntity = template.exchange(endPoint, HttpMethod.GET,null,ReportSignatureEntity.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return signatureEntity;
    }


}
