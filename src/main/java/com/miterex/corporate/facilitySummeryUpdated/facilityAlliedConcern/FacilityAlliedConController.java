/*
 * Forwards allied-concern requests from the web client to the corporate service at the configured
 * base URL and passes the service's result back. Each of the three endpoints (save, list by
 * corporate id, delete) reads the signed-in UserPrincipal from SecurityContextHolder and sends its
 * id in a "user-id" header built by JsonHandler.setHeader. Each then calls the service through the
 * shared RestTemplate. A 4xx HttpClientErrorException keeps its status in the reply, and any other
 * exception becomes a 500. Only the injected fields are shared, so no call order is needed.
 */
package com.miterex.corporate.facilitySummeryUpdated.facilityAlliedConcern;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/corporate/facility-allied_con")
public class FacilityAlliedConController {

    /**
     * Every endpoint URL is this value joined directly to a path that starts with
     * "/api/corporate/...".
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Boolean> saveFacility(
            @RequestParam(name = "cid") String cid,
            @RequestParam(name = "customerName") String customerName,
            @RequestParam(name = "customerID") String customerID
    ) {
        // Spring already rejects a missing parameter, so this check catches empty strings: for
        // example, cid="" returns 400 with false before the service is called.
        if (cid == null || cid.isEmpty() || customerName == null || customerName.isEmpty() || customerID == null || customerID.isEmpty()) {
            return ResponseEntity.badRequest().body(false);
        }
        FacilityAlliedConDto alliedConDto = new FacilityAlliedConDto();
        try {
            // A missing authentication or a principal of another type throws here, and the generic
            // catch turns it into a 500.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            alliedConDto.setCid(cid);
            alliedConDto.setCustomerName(customerName);
            alliedConDto.setCustomerID(customerID);

            String endpoint = CORPORATE_BASE_URL + "/api/corporate/facility-allied_con/save";
            HttpHeaders header = JsonHandler.setHeader(
                    Collections.singletonMap("user-id", String.valueOf(user.getId()))
            );
            // The DTO is sent as a JSON string from JsonHandler.convertToJSON, not serialized by
            // RestTemplate.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(alliedConDto), header);

            // Call API and get response
            Boolean result = template.exchange(
                    endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            // The service's Boolean is passed on as it is, so an empty body from the service gives
            // a 200 with a null body.
            return ResponseEntity.ok(result);
        } catch (HttpClientErrorException hc) {
            // A 4xx from the service is passed to the caller with the same status, for example 404
            // stays 404, with false as the body.
            return ResponseEntity.status(hc.getStatusCode()).body(false);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(false);
        }
    }

    @GetMapping("/listByCid")
    public ResponseEntity<List<FacilityAlliedConDto>> getAlliedConcernsByCid(
            @RequestParam("cid") int cid
    ) {
        try {
            // The int cid is appended as a path segment, so cid=42 calls ".../listByCid/42".
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/facility-allied_con/listByCid/" + cid;
            HttpHeaders header = JsonHandler.setHeader(
                    Collections.singletonMap("user-id", String.valueOf(((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getId()))
            );
            // A GET with headers only and no body.
            HttpEntity<String> req = new HttpEntity<>(header);

            // The ParameterizedTypeReference keeps the List element type, so JSON array items are
            // read as FacilityAlliedConDto.
            ResponseEntity<List<FacilityAlliedConDto>> response = template.exchange(
                    endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<FacilityAlliedConDto>>() {}
            );
            // Any 2xx from the service is rewrapped as a plain 200 with the same list.
            return ResponseEntity.ok(response.getBody());
        } catch (HttpClientErrorException hc) {
            return ResponseEntity.status(hc.getStatusCode()).body(null);
        } catch (Exception ex) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
        }
    }

    @GetMapping("/delete")
    public ResponseEntity<Boolean> delete(@RequestParam("id") String id) {
        try {
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getId())));
            HttpEntity<String> req = new HttpEntity<>(header);

            // Unlike the other endpoints, the id is added as its own encoded path segment, so "a
            // b" becomes ".../delete/a%20b".
            URI endpoint = UriComponentsBuilder.fromHttpUrl(CORPORATE_BASE_URL + "/api/corporate/facility-allied_con/delete")
                    .pathSegment(id)
                    .build()
                    .encode()
                    .toUri();
            ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.GET, req, Boolean.class);

            // Only an explicit true counts as success, and a false or null body falls through to a
            // 500 with false.
            if (response.getBody() != null && response.getBody()) {
                return ResponseEntity.ok(true);
            }
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(false);

        } catch (HttpClientErrorException hc) {
            return ResponseEntity.status(hc.getStatusCode()).body(false);
        } catch (Exception ex) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(false);
        }
    }
}
