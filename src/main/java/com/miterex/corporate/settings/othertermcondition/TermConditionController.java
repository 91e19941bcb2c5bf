/*
 * Serves the pages for managing term-and-condition records by forwarding every read and write to a
 * remote corporate API through RestTemplate, with no local storage. The create and edit handlers
 * both load the facility-type list for the same form template, and edit also loads the record.
 * Save stamps audit fields from the logged-in UserPrincipal and posts the record as JSON, then
 * redirects to the list. Each request reads the user from the Spring Security context, and the
 * injected base URL and RestTemplate are the only state the handlers share.
 */
package com.miterex.corporate.settings.othertermcondition;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@SuppressWarnings("Duplicates")
@Controller
@RequestMapping("/term/condition")
public class TermConditionController {

	/**
	 * Root of the corporate API, read from configuration; each endpoint is built by appending a
	 * path to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;



	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/create")
	public String create(Model model){
		// Starts as an empty list so the form still renders, with no facility options, if the
		// remote call below fails.
		List<FacilityType> facilityTypes = new ArrayList<>();
		String endpoint  = CORPORATE_BASE_URL+"/api/facilitytype/list";
		try {
			// The anonymous ParameterizedTypeReference keeps the generic element type at runtime,
			// so RestTemplate turns the JSON array into FacilityType objects rather than maps.
			facilityTypes = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityType>>() {
			}).getBody();
		}catch (Exception e){
			e.printStackTrace();
		}
		model.addAttribute("facilityTypes",facilityTypes);
		return "corporate/contents/settings/othertermcondition/create";
	}

	@PostMapping("/save")
	public String save(TermCondition termCondition, HttpServletRequest request){
		// Requires the authenticated principal to be a UserPrincipal; any other principal type
		// makes this cast throw.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Passes the user name, module and caller IP as query parameters alongside the JSON body.
		String save = CORPORATE_BASE_URL+"/api/term/condition/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		// A bound id means the form was opened through edit, so only the modified fields are
		// stamped; otherwise the created fields are set.
		if (termCondition.getId() != null){
			termCondition.setModifiedBy(String.valueOf(user.getId()));
			termCondition.setModifiedDate(new Date());
		}else {
			termCondition.setCreatedBy(Long.toString(user.getId()));
			termCondition.setCreatedDate(new Date());
		}

// Wrapped in try so that a record with no facility type, which makes getFacilityType() return
// null, does not stop the save.
try {
			System.out.println("facility type id : "+ termCondition.getFacilityType().getId());
}catch (Exception e){
			e.printStackTrace();
}
		// Sends the user id as a "user-id" header in addition to the created or modified stamp in
		// the body.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(termCondition), header);
		// The response body is not inspected, and a failed call is not caught here, so the
		// exception leaves the handler before the redirect.
		String result = template.exchange(save, HttpMethod.POST,req,String.class).getBody();
		return "redirect:/term/condition/list";
	}

	@GetMapping("/list")
	public String list(Model model){
		String list = CORPORATE_BASE_URL + "/api/term/condition/list";
		// Unlike the facility lookup, this call has no try/catch, so a remote failure propagates
		// out of the handler.
		List<TermCondition> termConditions = template.exchange(list, HttpMethod.GET, null, new ParameterizedTypeReference<List<TermCondition>>() {
		}).getBody();
		model.addAttribute("termConditions",termConditions);
		return "corporate/contents/settings/othertermcondition/list";
	}


	@GetMapping("/edit")
	public String edit(Model model,@RequestParam("id")String id){
		// The {id} placeholder is filled from the trailing id argument of exchange, and
		// RestTemplate encodes it.
		String edit = CORPORATE_BASE_URL +"/api/term/condition/view?id={id}";
		TermCondition termCondition = template.exchange(edit,HttpMethod.GET,null,TermCondition.class,id).getBody();

		List<FacilityType> facilityTypes = new ArrayList<>();
		String endpoint  = CORPORATE_BASE_URL+"/api/facilitytype/list";
		try {
			facilityTypes = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityType>>() {
			}).getBody();
		}catch (Exception e){
			e.printStackTrace();
		}

		model.addAttribute("facilityTypes",facilityTypes);
		model.addAttribute("termCondition",termCondition);
		System.out.println("facility tye : "+ termCondition);

		// Edit reuses the create template, which gets the loaded termCondition so save posts it
		// back with its id.
		return "corporate/contents/settings/othertermcondition/create";
	}

	@GetMapping("/view")
	public String view(Model model,@RequestParam("id")String id){
		String view = CORPORATE_BASE_URL +"/api/term/condition/view?id={id}";
		TermCondition termCondition = template.exchange(view,HttpMethod.GET,null,TermCondition.class,id).getBody();
		model.addAttribute("termCondition",termCondition);
		return "corporate/contents/settings/othertermcondition/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam("id")String id,HttpServletRequest request){
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The id is expanded from the URI variable, while the user and IP values are appended
		// directly as query parameters.
		String remove = CORPORATE_BASE_URL +"/api/term/condition/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()
				+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		// The Boolean reply is unboxed and then ignored, and the user is always redirected to the
		// list.
		boolean result = template.exchange(remove,HttpMethod.GET,null,Boolean.class,id).getBody();
		return "redirect:/term/condition/list";
	}





}
