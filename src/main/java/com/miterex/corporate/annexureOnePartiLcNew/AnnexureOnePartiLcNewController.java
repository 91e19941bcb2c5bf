/*
 * Relays annexure LC entries between the caller and the corporate service over REST. The save
 * method serializes the request body to JSON, tags it with the signed-in user's id in a user-id
 * header, and posts it. The list method builds a GET URL with gid as its last path segment and
 * returns the service's typed response. Both methods print any exception and return null instead
 * of an error status.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.List;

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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/annexure/one/particular/lc/new")
public class AnnexureOnePartiLcNewController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public ResponseEntity<Boolean> save(@RequestBody AnnexureOnePartiLcDto payload) {
		try {
			// Needs an authenticated request whose principal is a UserPrincipal; otherwise the
			// cast or the lookup throws, and the catch returns null.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			String endpoint = CORPORATE_BASE_URL + "/api/annexure/one/particular/lc/new/save";
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

			HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(payload), header);

			Boolean body = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
			// Only an explicit false body yields false, so a null body from the service falls
			// through to true.
			if (Boolean.FALSE.equals(body)) {
				return ResponseEntity.ok(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return ResponseEntity.ok(true);
	}

	@GetMapping("/list")
	public AnnexureOnePartiLcNewResponse list(@RequestParam("gid") String gid) {
		try {
			// Rejects dot segments so gid cannot act as a relative path step; the throw lands in
			// the catch below, so the caller gets null.
			if (gid == null || ".".equals(gid) || "..".equals(gid)) {
				throw new IllegalArgumentException("Invalid gid");
			}
			// pathSegment with encode keeps gid as one segment, so a gid of a/b becomes
			// .../lc/new/a%2Fb rather than two path levels.
			URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
					.path("/api/annexure/one/particular/lc/new")
					.pathSegment(gid)
					.build()
					.encode()
					.toUri();
			AnnexureOnePartiLcNewResponse result = template.exchange(endpoint, HttpMethod.GET, null, AnnexureOnePartiLcNewResponse.class).getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
