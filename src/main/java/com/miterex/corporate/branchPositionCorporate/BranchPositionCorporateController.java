/*
 * Exposes save and fetch endpoints that forward branch-position records to the corporate service
 * at the configured base URL. Save stamps audit fields with the logged-in user's id, then posts
 * the record as JSON with a user-id header. Get looks a record up by cid. Both return the remote
 * service's response body as it arrives.
 */
package com.miterex.corporate.branchPositionCorporate;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/branch/position/corporate")
public class BranchPositionCorporateController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	@PostMapping("/save")
	public  BranchPositionCorporate save(@RequestBody BranchPositionCorporate reqEntity) {
		ResponseEntity<BranchPositionCorporate> res = null;
		try {
			String endpoint = CORPORATE_BASE_URL + "/api/branch/position/corporate/save";
			// Assumes the request is authenticated with a UserPrincipal. A missing or different
			// principal throws here, and the catch turns that into IllegalStateException.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			
			// A non-null id marks an update, so only the modified fields are stamped. A new record
			// gets the created fields instead.
			if (reqEntity.getId() != null) {
				reqEntity.setModifiedBy(String.valueOf(user.getId()));
				reqEntity.setModifiedDate(new Date());
			} else {
				reqEntity.setCreatedBy(String.valueOf(user.getId()));
				reqEntity.setCreatedDate(new Date());
			}

			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity),header);
			res = template.exchange(endpoint, HttpMethod.POST, req, BranchPositionCorporate.class);

			return res.getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the block, such as a network error, reaches the caller wrapped with
			// its cause.
			throw new IllegalStateException("Save failed", e);
		}
	}

	@GetMapping("/get")
	public BranchPositionCorporate get(@RequestParam("cid") String cid) {

		ResponseEntity<BranchPositionCorporate> res = null;

		try {

			// Encoding cid as a path segment turns a value like a/b into a%2Fb. Passing a URI
			// object keeps RestTemplate from encoding it a second time.
			String endpoint = CORPORATE_BASE_URL + "/api/branch/position/corporate/" + UriUtils.encodePathSegment(cid, "UTF-8");
			res = template.exchange(URI.create(endpoint), HttpMethod.GET, null, BranchPositionCorporate.class);
			BranchPositionCorporate result = res.getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike save, a failed lookup is only logged and gives null rather than an error.
		return null;
	}

}
