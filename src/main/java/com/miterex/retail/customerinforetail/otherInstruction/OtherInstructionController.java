/*
 * Forwards save and lookup requests for other instructions to the retail service through
 * RestTemplate. Save stamps the request with the logged-in user's id as creator or modifier and
 * with the current time, sets the username, and posts it with a user-id header. Get fetches the
 * instruction for a loan, passing the loan id as a path variable. Save failures are rethrown as
 * IllegalStateException, while get failures return null.
 */
package com.miterex.retail.customerinforetail.otherInstruction;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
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
@RequestMapping("/other/instruction")
public class OtherInstructionController {

    /**
     * Every endpoint in this controller is built from this retail service base URL, which is read
     * from configuration.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public OtherInstruction save(@RequestBody OtherInstruction reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/other/instruction/save";

            // Logged-in user info
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A non-null id marks an existing record, so only the modified fields are stamped; a
            // new record gets only the created fields.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            reqEntity.setUserName(user.getUsername());

            // Prepare headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The user id travels both in the body's audit fields and in this header.
            headers.set("user-id", String.valueOf(user.getId()));

            HttpEntity<OtherInstruction> reqHttpEntity = new HttpEntity<>(reqEntity, headers);
            ResponseEntity<OtherInstruction> response = template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    reqHttpEntity,
                    OtherInstruction.class
            );

            return response.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Keeping the cause preserves the underlying error, such as the exception RestTemplate
            // raises on a 4xx or 5xx reply from the retail service.
            throw new IllegalStateException("Saving other instruction failed", e);
        }
    }

    @GetMapping("/get")
    public OtherInstruction get(
            @RequestParam("loanId") String loanId
    ) {
        try {
            // The loanId is expanded into the path template and then encoded, so spaces and other
            // characters not allowed in a path are percent-encoded.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/other/instruction/{loanId}")
                    .buildAndExpand(loanId).encode()
                    .toUri();

            ResponseEntity<OtherInstruction> response = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    OtherInstruction.class
            );

            OtherInstruction result = response.getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status from the retail service, becomes a null
            // response, so callers cannot tell a missing instruction from a failed call.
            return null;
        }
    }
}
