/*
 * Saves and reads the comment-and-recommendation text of a corporate case through the corporate
 * service. save builds the entity from request parameters, links it to a GeneralInfo holding only
 * the corporate id, stamps creator fields and posts it as JSON with a user-id header, returning
 * the service's boolean. get fetches the entry by gid.
 */
package com.miterex.corporate.commentrecommendation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class CommentRecommendationController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	

	@PostMapping("/comment/recommendation/save")
	public boolean save(@RequestParam("details") String details, @RequestParam("gid") String gid) {
		CommentRecommendation commentRecommendation = new CommentRecommendation();
		commentRecommendation.setDetails(details);
		GeneralInfo generalInfo = new GeneralInfo();
		// gid must be a decimal integer; Integer.parseInt throws NumberFormatException otherwise,
		// and nothing in this method catches it.
		generalInfo.setCorporateId(Integer.parseInt(gid));
		commentRecommendation.setGeneralInfo(generalInfo);
		String entryPoint = CORPORATE_BASE_URL + "/api/comment/recommendation/save";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only created fields are set, so this side always treats the entry as new.
		commentRecommendation.setCreatedBy(Long.toString(user.getId()));
		commentRecommendation.setCreatedDate(new Date());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(commentRecommendation), header);
		// The Boolean body is unboxed, so an empty response body raises a NullPointerException.
		boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
		return result;
	}

	@GetMapping("/comment/recommendation/get")
	public CommentRecommendation get(@RequestParam("gid") String gid) {
		String endPoint = CORPORATE_BASE_URL + "/api/comment/recommendation/get?gid="+gid;
		// Starts as an empty object so a failed call returns it instead of null; a successful call
		// with no body still yields null.
		CommentRecommendation commentRecommendation= new CommentRecommendation();
		try {
			commentRecommendation = template.exchange(endPoint, HttpMethod.GET, null, CommentRecommendation.class)
					.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentRecommendation;
	}

}
