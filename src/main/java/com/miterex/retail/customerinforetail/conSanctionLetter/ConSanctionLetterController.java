/*
 * Relays sanction letter saves and lookups to the retail service at the configured base URL. save
 * fills in the audit fields and user name from the logged-in principal, turns the entity into JSON
 * through JsonHandler and posts it with a user-id header. get fetches one loan's letter by its
 * numeric id and returns the body.
 */
package com.miterex.retail.customerinforetail.conSanctionLetter;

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

@RestController
@RequestMapping("/consumer/sanction/letter")
public class ConSanctionLetterController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
    private JsonHandler jsonHandler;

	@PostMapping(value = "/save")
	public ConSanctionLetter save(@RequestBody ConSanctionLetter reqEntity) {
		try {
			String endpoint = RETAIL_BASE_URL + "/api/sanction/letter/save";
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			// An entity that already has an id is treated as an edit and gets modified-by and
			// modified-date; one without an id gets created-by and created-date.
			if (reqEntity.getId() != null) {
				reqEntity.setModifiedBy(String.valueOf(user.getId()));
				reqEntity.setModifiedDate(new Date());
			} else {
				reqEntity.setCreatedBy(String.valueOf(user.getId()));
				reqEntity.setCreatedDate(new Date());
			}
			reqEntity.setUserName(user.getUsername());
			// JsonHandler builds the headers from this single entry, which carries the principal's
			// id.
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
			ConSanctionLetter result = template.exchange(endpoint, HttpMethod.POST, req, ConSanctionLetter.class)
					.getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// The wrapped exception keeps the original cause and adds a readable message for the
			// caller.
			throw new RuntimeException("Sanction letter could not be saved", e);
		}
	}

	@GetMapping(value = "/get")
	public ConSanctionLetter get(@RequestParam("loanId") String loanId) {
		try {
			// The loanId is trimmed and parsed before it joins the path, so "7" gives
			// /api/sanction/letter/7, and a value that is not a number throws.
			String endpoint = RETAIL_BASE_URL + "/api/sanction/letter/" + Long.parseLong(loanId.trim());
			ConSanctionLetter result = template.exchange(endpoint, HttpMethod.GET, null, ConSanctionLetter.class)
					.getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any caught failure, which the caller sees only as a null letter.
		return null;
	}
}
