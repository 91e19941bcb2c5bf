/*
 * Relays proposed security records between web clients and the corporate service, whose base URL
 * comes from configuration. Saving stamps the record with the logged-in user's id and the current
 * time, posts it as JSON with a user-id header, and returns the remote boolean. Fetching forwards
 * lid in a GET and returns the decoded record. Both methods print any exception's trace and answer
 * false or null instead.
 */
package com.miterex.corporate.pssecurity;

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
@RequestMapping("/corporate/proposed/security/security")
public class PSSecurityController
{
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private	RestTemplate  template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public boolean save(@RequestBody PSSecurity psSecurity){
		String endpoint = CORPORATE_BASE_URL+ "/api/corporate/proposed/security/security/save";
		// This assumes the principal is a UserPrincipal; otherwise the cast fails outside the try
		// block, so the error escapes rather than yielding false.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		psSecurity.setCreatedBy(String.valueOf(user.getId()));
		psSecurity.setCreatedDate(new Date());
		try{
			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(psSecurity),header);
			// If the service returns no body, unboxing it throws, and the catch turns that into
			// false.
			boolean result = template.exchange(endpoint, HttpMethod.POST,req, Boolean.class).getBody();
			return result;
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@GetMapping("/get")
	public PSSecurity get(@RequestParam("lid") int lid){
		System.out.println("ps security controller");
		String endPoint = CORPORATE_BASE_URL+ "/api/corporate/proposed/security/security/get?lid="+lid;
		try
		{
			PSSecurity psSecurity = template.exchange(endPoint,HttpMethod.GET,null,PSSecurity.class).getBody();
			return  psSecurity;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
