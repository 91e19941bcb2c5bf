/*
 * Fetches the stored zonal-head recommendation for a corporate record from the remote service and
 * returns it inside its wrapper.
 */
package com.miterex.corporate.recommZonalHead;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RecommZonalHeadWrapperController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private RestTemplate template;

	@GetMapping("/recommzonalhead/get")
	public RecommZonalHeadWrapper get(@RequestParam("gid") String gid) {
		// Starts as an empty wrapper, so if the exchange throws, the caller receives a wrapper
		// whose DTO is null.
		RecommZonalHeadWrapper inspectionWrapper = new RecommZonalHeadWrapper();
		try {

			// gid is passed as a URI variable so it gets encoded
			String endPoint = CORPORATE_BASE_URL + "/api/recommzonalhead/get?gid={gid}";

			inspectionWrapper = template.exchange(endPoint, HttpMethod.GET, null, RecommZonalHeadWrapper.class, gid)
					.getBody();
		} catch (Exception e) {
			// Exceptions are only printed. A response with no body makes this method return null.
			e.printStackTrace();
		}

		return inspectionWrapper;
	}
}
