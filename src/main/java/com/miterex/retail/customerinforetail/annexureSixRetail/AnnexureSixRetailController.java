/*
 * Forwards annexure six saves and reads to the retail API at the configured base URL. Save posts
 * the single record as JSON with a user-id header taken from the authenticated UserPrincipal and
 * returns whatever the remote service sends back. Get fetches the record for a cid and wraps it in
 * a map under the key annexureSixList. No audit fields are set here before posting.
 */
package com.miterex.retail.customerinforetail.annexureSixRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/consumer/annexure/six")
public class AnnexureSixRetailController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public AnnexureSixRetail save(@RequestBody AnnexureSixRetail reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL+"/api/annexure/six/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // The user-id header carries the caller's id from the principal cast above; a
            // principal that is not a UserPrincipal fails there and is rethrown as
            // IllegalStateException.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id" , String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, AnnexureSixRetail.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to save annexure six data", e);
        }
    }

    @GetMapping("/get")
    @ResponseBody
    public ResponseEntity<?> get(@RequestParam("cid") String cid) {
        try {
            // cid is appended as one encoded path segment, as in the annexure four lookup.
            URI annexureSixUrl = UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL + "/api/annexure/six")
                    .pathSegment(cid).build().encode().toUri();
            AnnexureSixRetail annexureSixList = template.exchange(annexureSixUrl, HttpMethod.GET, null, AnnexureSixRetail.class).getBody();
            List<AnnexureSixRetail> listSix = new ArrayList<>();

            Map<String, Object> response = new HashMap<>();
            // HashMap accepts null, so an empty remote body yields {"annexureSixList": null} with
            // status 200 rather than an error.
            response.put("annexureSixList", annexureSixList);

            return ResponseEntity.ok(response);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the client gets a 500 with a plain text message instead of the map
            // shape.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Error retrieving data");
        }
    }

}
