/*
 * Relays zonal office forwarding saves and lookups to the retail service at the configured base
 * URL. save stamps audit fields from the logged-in principal and posts the entity with a JSON
 * content type and a user-id header. get fetches the record for one loan by its numeric id. A
 * failed save throws, while a failed get returns null.
 */
package com.miterex.retail.customerinforetail.conZonalOffiForward;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/consumer/zonal/office/forwarding")
public class ConZonalOffiForwardController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
    private JsonHandler jsonHandler;

	@PostMapping(value = "/save")
	public ConZonalOffiForward save(@RequestBody ConZonalOffiForward reqEntity) {
		try {
			String endpoint = RETAIL_BASE_URL + "/api/zonal/office/forwarding/save";
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			// A present id marks an edit and gets the modified fields; a missing id marks a new
			// record and gets the created fields.
			if (reqEntity.getId() != null) {
				reqEntity.setModifiedBy(String.valueOf(user.getId()));
				reqEntity.setModifiedDate(new Date());
			} else {
				reqEntity.setCreatedBy(String.valueOf(user.getId()));
				reqEntity.setCreatedDate(new Date());
			}
			// These headers are built by hand rather than through JsonHandler. The JSON content
			// type tells the retail service how to read the body.
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("user-id", String.valueOf(user.getId()));
			// The entity itself is the body, so the RestTemplate's message converters serialize it
			// to match the JSON content type.
			HttpEntity<ConZonalOffiForward> req = new HttpEntity<>(reqEntity, headers);
			ConZonalOffiForward result = template.exchange(endpoint, HttpMethod.POST, req, ConZonalOffiForward.class)
					.getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Saving zonal office forwarding failed", e);
		}
	}

	@GetMapping(value = "/get")
	public ConZonalOffiForward get(@RequestParam("loanId") String loanId) {
		try {
			// The trimmed loanId must be a whole number: "15" gives
			// /api/zonal/office/forwarding/15, and anything else throws into the catch below.
			String endpoint = RETAIL_BASE_URL + "/api/zonal/office/forwarding/" + Long.parseLong(loanId.trim());
			ConZonalOffiForward result = template.exchange(endpoint, HttpMethod.GET, null, ConZonalOffiForward.class)
					.getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A bad loanId and a failed call both return null here.
		return null;
	}
}
