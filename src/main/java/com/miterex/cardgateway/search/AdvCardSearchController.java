/*
 * Forwards an advanced customer search, posted as JSON, to the card service and returns the
 * matches wrapped in a map. The handler takes the authenticated user from the security context and
 * sends its id in a "user-id" header. It serializes the request DTO as the body, posts it to the
 * card endpoint, and reads the reply as a list of result DTOs. It always answers with status OK.
 */
package com.miterex.cardgateway.search;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/search")
public class AdvCardSearchController {

	/**
	 * Joined directly to a path that begins with a slash, so a value ending in a slash produces a
	 * doubled slash in the endpoint.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
	@PostMapping(value = "/adv-search", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String, Object>> advanceSearch(@RequestBody AdvCustSearchDto custSearchDto){
		Map<String, Object> resultMap = new HashMap<>();
		
		String entryPoint = CARD_BASE_URL+"/api/card/advCustsearch/advance-customer";
		
		// The cast requires the principal to be a UserPrincipal; any other principal type raises
		// ClassCastException before the remote call is made.
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		
		HttpHeaders header = jsonHandler
				.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(custSearchDto), header);
		
		// The anonymous ParameterizedTypeReference keeps the element type at runtime; without it,
		// Jackson would build plain maps instead of AdvCustSearchResDto entries.
		List<AdvCustSearchResDto> personalInfoList = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<AdvCustSearchResDto>>() {}).getBody();
		
		resultMap.put("personalInfoList", personalInfoList);
        resultMap.put("successMsg", "PersonalInfo info Successfully Saved.");
        
		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}
	
	
}
