/*
 * Forwards annexure four reads and writes from this service's /consumer/annexure/four endpoints to
 * the retail API at the configured base URL through RestTemplate. Saving stamps each row with the
 * current user as creator or modifier and copies the wrapper's two cycle dates onto every row
 * before posting the wrapper as JSON. Reading reverses this by lifting the dates from the first
 * returned row back onto the wrapper. Save needs an authenticated UserPrincipal in the security
 * context, and it uses JsonHandler for the header and the JSON body.
 */
package com.miterex.retail.customerinforetail.annexureFourRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/consumer/annexure/four")
public class AnnexureFourRetailController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public AnnexureFourRetailWrapper save(@RequestBody AnnexureFourRetailWrapper reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL+"/api/annexure/four/save";
            // The cast assumes the authenticated principal is a UserPrincipal; any other
            // principal, or no authentication, throws and is rethrown below as
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // annexureFourList must be non-null; an empty list skips the stamping but is still
            // posted.
            if (!reqEntity.getAnnexureFourList().isEmpty()) {
                for (AnnexureFourRetail entity: reqEntity.getAnnexureFourList()) {
                    // A null id marks a new row, so it gets the created fields; a row that already
                    // has an id gets the modified fields instead.
                    if (entity.getId() == null) {
                        entity.setCreatedBy(String.valueOf(user.getId()));
                        entity.setCreatedDate(new Date());
                    } else {
                        entity.setModifiedBy(String.valueOf(user.getId()));
                        entity.setModifiedDate(new Date());
                    }
                    // Every row receives the same wrapper-level dates, which is what lets get read
                    // them back from row zero.
                    entity.setPresentYearCycleDate(reqEntity.getPresentYearCycleDate());
                    entity.setProjectedYearCycleDate(reqEntity.getProjectedYearCycleDate());
                }
            }

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id" , String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, AnnexureFourRetailWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Annexure four save failed", e);
        }
    }

    @GetMapping("/get")
    public AnnexureFourRetailWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid becomes one encoded path segment; for example, cid "A 1" gives base +
            // "/api/annexure/four/A%201".
            URI endpoint = UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL + "/api/annexure/four")
                    .pathSegment(cid).build().encode().toUri();
            AnnexureFourRetailWrapper result = template.exchange(endpoint, HttpMethod.GET, null, AnnexureFourRetailWrapper.class).getBody();
            if (result != null && !result.getAnnexureFourList().isEmpty()) {
                String presentYearCycleDate = result.getAnnexureFourList().get(0).getPresentYearCycleDate();
                String projectedYearCycleDate = result.getAnnexureFourList().get(0).getProjectedYearCycleDate();
                result.setPresentYearCycleDate(presentYearCycleDate);
                result.setProjectedYearCycleDate(projectedYearCycleDate);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad cid or an unreachable service, yields null instead of
            // an exception.
            return null;
        }
    }
}
