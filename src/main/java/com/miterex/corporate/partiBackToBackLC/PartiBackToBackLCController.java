/*
 * Exposes two endpoints under /particulars/back/to/back/lc that forward calls to the corporate
 * service at the configured base URL through a shared RestTemplate. save stamps each row with the
 * current user's id and time, posts the whole wrapper, and returns the service's reply; get
 * fetches the rows for one cid. A save failure surfaces as an IllegalStateException, while a get
 * failure returns null.
 */
package com.miterex.corporate.partiBackToBackLC;

import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/particulars/back/to/back/lc")

public class PartiBackToBackLCController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;


	@PostMapping("/save")
	public PartiBackToBackLCWrapper save(@RequestBody PartiBackToBackLCWrapper req) {
		try {
			String endpoint = CORPORATE_BASE_URL + "/api/particulars/back/to/back/lc/save";
			// The cast assumes the authentication holds a UserPrincipal; a missing authentication
			// or a different principal type fails here and lands in the catch below.
			UserPrincipal user =  (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			// A null entityList makes this loop throw, and the caller then sees the "Save failed"
			// exception.
			for(PartiBackToBackLC entity : req.getEntityList()) {
				// For example, rows with ids null and 7 are stamped as created and modified
				// respectively, both by the same user id, and each row gets its own new Date.
				if(entity.getId() == null) {
					entity.setCreatedDate(new Date());
					entity.setCreatedBy(String.valueOf(user.getId()));
				}
				else {
					entity.setModifiedBy(String.valueOf(user.getId()));
					entity.setModifiedDate(new Date());
				}
			}

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// The user id also travels as a header, so the service receives it even when a request
			// only carries toBeDeletedIds, which get no stamps.
			headers.set("user-id", String.valueOf(user.getId()));
			HttpEntity<PartiBackToBackLCWrapper> requestEntity = new HttpEntity<>(req, headers);
			return template.exchange(endpoint, HttpMethod.POST, requestEntity, PartiBackToBackLCWrapper.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Save failed", e);
		}
	}

	@GetMapping("/get")
	public  PartiBackToBackLCWrapper get(@RequestParam("cid") String cid) {
		try {
			// cid is expanded into the path template and then encoded, so characters such as
			// spaces become percent-escapes.
			URI endpoint = UriComponentsBuilder
					.fromUriString(CORPORATE_BASE_URL + "/api/particulars/back/to/back/lc/{cid}")
					.buildAndExpand(cid)
					.encode()
					.toUri();
			// The request has no body or headers; any failure returns null, so callers cannot tell
			// a failed call from a service that answered with an empty body.
			return template.exchange(endpoint, HttpMethod.GET, null, PartiBackToBackLCWrapper.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	
}
