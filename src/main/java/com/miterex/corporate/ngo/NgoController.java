/*
 * Forwards NGO save and lookup requests to a corporate service whose base URL comes from
 * configuration, sending them through an injected RestTemplate. Save stamps audit fields from the
 * authenticated principal and posts the DTO as JSON with a user-id header. Lookup builds an
 * encoded path from the cid.
 */
package com.miterex.corporate.ngo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
@RequestMapping("/ngo")
public class NgoController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	
	@PostMapping("/save")
	public NgoDto save(@RequestBody NgoDto reqEntity) {
		try {
		String endpoint = CORPORATE_BASE_URL + "/api/ngo/save";
		// Assumes the principal is a UserPrincipal; any other type throws ClassCastException,
		// which the catch below rewraps.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// A non-null id marks an update, so only the modified fields are set; a null id marks a
		// new record.
		if(reqEntity.getId() != null) {
			reqEntity.setModifiedBy(String.valueOf(user.getId())); 
			reqEntity.setModifiedDate(new Date());
		} else {
			reqEntity.setCreatedBy(String.valueOf(user.getId())); 
			reqEntity.setCreatedDate(new Date());
		}
	
		// The header carries the same user id that was written into the audit fields.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
		
			return this.template.exchange(endpoint, HttpMethod.POST, req, NgoDto.class).getBody();
		} catch(Exception e) {
			e.printStackTrace();
			// Every failure, including remote HTTP errors, reaches the caller as
			// IllegalStateException with the cause attached.
			throw new IllegalStateException("Failed to save NGO", e);
		}
	}
	
	@GetMapping("/get")
	public NgoDto getRiskratingProject(@RequestParam("cid") String cid) {
		try {
			// Dot segments are rejected because normalization would collapse them, e.g. cid ".."
			// turns /api/ngo/.. into /api.
			if (cid == null || ".".equals(cid) || "..".equals(cid)) {
				throw new IllegalArgumentException("Invalid cid");
			}
			// pathSegment plus encode keeps cid as a single segment, so "a/b" becomes
			// /api/ngo/a%2Fb.
			java.net.URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
					.pathSegment("api", "ngo", cid)
					.build()
					.encode()
					.toUri();
			NgoDto result = this.template.exchange(endpoint, HttpMethod.GET, null, NgoDto.class).getBody();
			return result;
		} catch(Exception e) {
			e.printStackTrace();
			// Unlike save, a failed lookup returns null instead of throwing.
			return null;
		}
	}
}
