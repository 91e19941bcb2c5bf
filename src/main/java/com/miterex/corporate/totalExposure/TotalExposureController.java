/*
 * Forwards exposure tables to the corporate service. Saving walks every row and sets creator
 * fields on rows without an id and modifier fields on rows that have one. It then posts the whole
 * wrapper as JSON with a user-id header and returns the service's reply. Fetching builds the path
 * from the cid and returns the decoded wrapper.
 */
package com.miterex.corporate.totalExposure;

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
@RequestMapping("/total/exposure/")
public class TotalExposureController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;



	@PostMapping("/save")
	public TotalExposureWrapper save(@RequestBody TotalExposureWrapper req) {
		try {

			String endpoint = CORPORATE_BASE_URL + "/api/total/exposure/save";
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			// If totalExposures is null, this loop throws, and the catch below rethrows the error
			// wrapped.
			for (TotalExposure dto: req.getTotalExposures()){
				// A null id marks a new row. For example, a row with id 7 gets only modifiedBy and
				// modifiedDate, and its created fields stay as the client sent them.
				if (dto.getId()==null){
					dto.setCreatedDate(new Date());
					dto.setCreatedBy(String.valueOf(user.getId()));
				}
				else {
					dto.setModifiedBy(String.valueOf(user.getId()));
					dto.setModifiedDate(new Date());
				}
			}

			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> requestEntity = new HttpEntity<>(jsonHandler.convertToJSON(req), header);
			return template.exchange(endpoint, HttpMethod.POST, requestEntity,TotalExposureWrapper.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure surfaces to the caller as a RuntimeException after the stack trace is
			// printed. This includes a non-2xx reply, which RestTemplate turns into an exception.
			throw new RuntimeException(e);
		}

	}

	@GetMapping("/get")
	public TotalExposureWrapper get(@RequestParam("cid")String cid) {
		try {
			// pathSegment appends cid as its own segment, so cid 42 gives base +
			// /api/total/exposure/42, and encode escapes characters such as spaces inside it.
			URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/total/exposure")
					.pathSegment(cid).build().encode().toUri();
			return template.exchange(endpoint, HttpMethod.GET, null, TotalExposureWrapper.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike save, fetch failures are swallowed and the endpoint answers with a null body.
			return null;
		}

	}



}
