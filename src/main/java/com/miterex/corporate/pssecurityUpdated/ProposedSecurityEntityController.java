/*
 * Forwards batches of proposed security entities to the corporate service and reads them back.
 * Save posts the whole wrapper as JSON with the current user's id in a user-id header and returns
 * the remote boolean, or false on any exception. List passes gid as a query parameter and decodes
 * the reply into a typed list. Unlike PSSecurityController, save does not stamp creator or
 * creation date.
 */
package com.miterex.corporate.pssecurityUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
@RequestMapping("/proposed/security")
public class ProposedSecurityEntityController
{
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private	RestTemplate  template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public boolean save(@RequestBody ProposedSecurityWrapper proposedSecurityWrapper){
		System.out.println("pro------ "+proposedSecurityWrapper.getProposed_securities());
		String endpoint = CORPORATE_BASE_URL+ "/api/proposed/security/entity/save";
		// This is resolved outside the try block, so a principal of another type raises an error
		// instead of returning false.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		try{
			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(proposedSecurityWrapper),header);
			// A missing body makes the unboxing throw, which the catch turns into false.
			boolean result = template.exchange(endpoint, HttpMethod.POST,req, Boolean.class).getBody();
			return result;
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@GetMapping("/list")
	public List<ProposedSecurityEntity> list(@RequestParam("gid") int gid){
		// Starting with an empty list means a failed call returns empty rather than null; a
		// successful call replaces it with the body, which may itself be null.
		List<ProposedSecurityEntity> proposedSecurityEntities =new ArrayList<>();
		try {
			String endPoint = CORPORATE_BASE_URL + "/api/proposed/security/entity/list?gid=" + gid;
			// The anonymous type reference keeps the element type at runtime, so items decode as
			// ProposedSecurityEntity rather than generic maps.
			proposedSecurityEntities = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProposedSecurityEntity>>() {
			}).getBody();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return proposedSecurityEntities;
	}



}
