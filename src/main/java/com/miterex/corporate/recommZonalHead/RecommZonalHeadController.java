/*
 * Saves a zonal-head recommendation text for a corporate record by forwarding it to the remote
 * corporate service. The text and gid go into a RecommZonalHeadDto, which is stamped with the
 * current user's id and the time. It is then posted as JSON with a user-id header, and the
 * service's Boolean reply is passed back as the endpoint's result.
 */
package com.miterex.corporate.recommZonalHead;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RecommZonalHeadController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	@PostMapping("/recommzonalhead/save") 
	public boolean save(@RequestParam("recommZonalHead") String recommZonalHead, @RequestParam("gid") int gid) {

		RecommZonalHeadDto recommZonalHeadDto = new RecommZonalHeadDto();
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(gid);
		recommZonalHeadDto.setGeneralInfo(generalInfo);
		recommZonalHeadDto.setDetails(recommZonalHead);
		String entryPoint = CORPORATE_BASE_URL + "/api/recommzonalhead/save";
		// The principal is cast to UserPrincipal, and its id fills both createdBy and the user-id
		// header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		recommZonalHeadDto.setCreatedBy(Long.toString(user.getId()));
		recommZonalHeadDto.setCreatedDate(new Date());
		HttpHeaders header = new HttpHeaders();
		header.setContentType(MediaType.APPLICATION_JSON);
		header.set("user-id", String.valueOf(user.getId()));
		// The DTO is the request body, and RestTemplate converts it to JSON according to the
		// content type set above.
		HttpEntity<RecommZonalHeadDto> req = new HttpEntity<>(recommZonalHeadDto, header);
		boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
		return result;
	}
}
