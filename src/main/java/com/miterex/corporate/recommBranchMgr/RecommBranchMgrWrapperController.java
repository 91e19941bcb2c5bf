/*
 * Fetches the stored branch-manager recommendation for a corporate record from the remote service
 * and returns it inside its wrapper.
 */
package com.miterex.corporate.recommBranchMgr;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RecommBranchMgrWrapperController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private RestTemplate template;

	@GetMapping("/recommrelationalmanager/get")
	public RecommBranchMgrWrapper get(@RequestParam("gid") String gid) {
		// Preset to an empty wrapper, so when the call throws, the caller gets a wrapper with a
		// null DTO rather than an error.
		RecommBranchMgrWrapper recommBranchMgrWrapper = new RecommBranchMgrWrapper();
		try {

			// gid is passed as a URI variable so it gets encoded
			String endPoint = CORPORATE_BASE_URL + "/api/recommrelationalmanager/get?gid={gid}";

			recommBranchMgrWrapper = template.exchange(endPoint, HttpMethod.GET, null, RecommBranchMgrWrapper.class, gid)
					.getBody();
		} catch (Exception e) {
			// Errors are only printed. A successful call with no body returns null instead of the
			// empty wrapper.
			e.printStackTrace();
		}

		return recommBranchMgrWrapper;
	}
}
