/*
 * Passes annexure-ten requests from the consumer-facing API on to the retail service, whose base
 * URL comes from configuration. Saving takes the signed-in user's id from the security context and
 * sends it as a user-id header with the JSON body. It then returns whatever record the retail
 * service sends back. Reading puts the given cid into the path and wraps the result in a map under
 * the key annexure10List.
 */
package com.miterex.retail.customerinforetail.annexure10Retail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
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
@RequestMapping("/consumer/annexure/ten")
public class Annexure10RetailController {

    /**
     * Save appends its path to this value by plain string concatenation, so the exact form of the
     * configured value, including any trailing slash, carries into the save URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public Annexure10Retail save(@RequestBody Annexure10Retail reqEntity){
        try{
            String endpoint = RETAIL_BASE_URL + "/api/annexure/ten/save";
            // The cast expects the principal to be a UserPrincipal. Another principal type, or no
            // authentication at all, throws here, and the catch below turns that into an
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            ResponseEntity<Annexure10Retail> postResponse = template.exchange(endpoint, HttpMethod.POST, req, Annexure10Retail.class);
            return postResponse.getBody();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure is rethrown with its cause kept, including a 4xx or 5xx reply, which
            // RestTemplate raises as an exception by default.
            throw new IllegalStateException("Error saving data", e);
        }
    }

    @GetMapping("/get")
    @ResponseBody
    public ResponseEntity<?> get(@RequestParam("cid") String cid){
        try{
            // buildAndExpand puts cid into the {cid} placeholder and encode() percent-encodes it,
            // so a cid of "a b" goes out as "a%20b".
            URI url = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/annexure/ten/{cid}")
                    .buildAndExpand(cid).encode()
                    .toUri();
            // No request entity is passed, so unlike save this call carries no user-id header.
            ResponseEntity<Annexure10Retail> getResponse = template.exchange(url,HttpMethod.GET,null,Annexure10Retail.class);

                Annexure10Retail getData = getResponse.getBody();
                Map<String, Object> response = new HashMap<>();
                // A missing body is not treated as an error: the client gets status 200 with a
                // null value under annexure10List.
                response.put("annexure10List", getData);
                return ResponseEntity.ok(response);

        }catch (Exception e){
            e.printStackTrace();
            // Failures become a 500 with a plain-text message instead of an exception, which
            // differs from how save reports errors.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Error retrieving data");
        }
    }

}
