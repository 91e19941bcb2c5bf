/*
 * Proxies annexure nine reads and saves to the corporate module's API. A save forwards the body as
 * JSON with a user-id header and does not stamp any audit fields, unlike the other controllers. A
 * read rejects dot-only ids and wraps the single fetched record in a map under one key. Errors
 * reach the caller as a null body on save but as a 500 status with a text message on read.
 */
package com.miterex.corporate.annexureNine;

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
@RequestMapping("/annexure/nine")
public class AnnexureNineController {

	@Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    
    @Autowired
    private RestTemplate template;
    
    @Autowired
    private JsonHandler jsonHandler;
	
    @PostMapping("/save")
    public AnnexureNine save(
        @RequestBody AnnexureNine reqEntity){
        try {
        	String endpoint = CORPORATE_BASE_URL + "/api/annexure/nine/save";
        	// The principal cast is inside the try, so an unauthenticated call makes save return
        	// null.
        	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        	HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);

            return template.exchange(endpoint, HttpMethod.POST, req, AnnexureNine.class).getBody();
            
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    @ResponseBody
	@GetMapping("/get")
	public ResponseEntity<?> get(@RequestParam("cid") String cid){
		try {
			// As a path segment, "." or ".." would resolve to the current or parent path and reach
			// a different endpoint, so they are refused with 400 before any call is made.
			if (".".equals(cid) || "..".equals(cid)) {
				return ResponseEntity.badRequest().body("Invalid cid");
			}
			URI annexureNineUrl = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/annexure/nine")
					.pathSegment(cid).build().encode().toUri();
        	// Despite its name, the variable holds one record, not a list.
        	AnnexureNine annexureNineList = template.exchange(annexureNineUrl, HttpMethod.GET, null, AnnexureNine.class).getBody();
			
        	// The result has the shape {"annexureNineList": record}. HashMap accepts a null value,
        	// so an empty remote body still gives a 200 with that key set to null.
        	Map<String, Object> response = new HashMap<>();	
            response.put("annexureNineList", annexureNineList);
            
			return ResponseEntity.ok(response);
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including a remote 404, becomes a 500 with a plain string body
			// instead of an AnnexureNine.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Error retrieving data");
		}
	}
}
