/*
 * Serves the allied-concern label page and its save call by relaying to the corporate service at
 * the configured base URL. create fetches one AlliedConcern and hands it to a server-side view.
 * savealliedconcern takes the browser's JSON, forwards it with the current user's id in a header,
 * and wraps the service's reply for the page.
 */
package com.miterex.corporate.lebelnamesettings.alliedconcern;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporte/label/alliedconcern")
public class AlliedConcernController {
	
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	@GetMapping("/create")
	public String create(Model model) {
		String endPoint=CORPORATE_BASE_URL+"/api/corporate/label/allied/list";
		 // No request entity is sent, so this read carries no user-id header; the body may be null
		 // and goes into the model as it is.
		 ResponseEntity<AlliedConcern> response=template.exchange(endPoint, HttpMethod.GET,null, AlliedConcern.class);
		 AlliedConcern alliedConcern=response.getBody();
		model.addAttribute("alliedConcern",alliedConcern);
		
		return "corporate/contents/lebelnamesettings/alliedconcern/concern";
	}
	
	@PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String, Object>> savealliedconcern(@RequestBody AlliedConcern alliedConcern) {
		 Map<String ,Object> resultMap =new HashMap<String, Object>();
	        String entryPoint=CORPORATE_BASE_URL+"/api/corporate/label/allied/save";
	        // Needs an authenticated principal of type UserPrincipal; any other principal fails
	        // the cast before the service is called.
	        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	        HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req =new HttpEntity<>(jsonHandler.convertToJSON(alliedConcern), header);
	        ResponseEntity<AlliedConcern> concern=template.exchange(entryPoint, HttpMethod.POST,req, AlliedConcern.class);
	        AlliedConcern savedConcern = concern.getBody();
	        
	        resultMap.put("alliedConcern", savedConcern);
	        resultMap.put("successMsg", "Allied Concern label Successfully Saved.");
	        // The status is set to 200 and the success message is added whatever body the service
	        // returned, including null.
	        return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}

}
