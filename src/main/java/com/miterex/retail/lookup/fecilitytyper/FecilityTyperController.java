/*
 * Serves facility-type create, list, view, edit and remove pages under /retail/facilityType by
 * forwarding each action to a remote retail service and rendering the result or redirecting. Each
 * handler reads the logged-in UserPrincipal from the security context. It builds a URL from the
 * configured base URL, attaches a "user-id" header through JsonHandler and calls
 * RestTemplate.exchange. Save and remove also send the user name, module and client IP in the
 * query string. Save and remove redirect to the list page, which fetches the list again. Edit
 * reuses the create form, filled with the fetched record.
 */
package com.miterex.retail.lookup.fecilitytyper;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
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

@Controller
@RequestMapping("/retail/facilityType")
public class FecilityTyperController {
	/**
	 * Base URL of the retail service; every endpoint path appended to it begins with "/".
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    /**
     * Turns the single-entry user-id map into HttpHeaders and, in save, the DTO into the JSON
     * request body.
     */
    @Autowired
    private JsonHandler jsonHandler;

	/**
	 * Renders the form empty; edit renders the same template with a "ficilitytype" model attribute
	 * filled in.
	 */
	@GetMapping(value = "/create")
	public String create() {
		return "retail/contents/settings/facilityType/create";

	}
	
	/**
	 * Spring binds the submitted form fields into the DTO, so one handler serves both new and
	 * edited records.
	 */
	@PostMapping(value = "/create")
	public String save(Model model, HttpServletRequest request, FecilityTypeDto professionDto) {

		// The cast throws ClassCastException if the principal is not a UserPrincipal, and
		// getAuthentication() must be non-null.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The user name, module and remote address are concatenated into the query string as they
		// are.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/ficilitytype/save" + "?userName=" + user.getUsername()
		+ "&moduleName=" + user.getModule()
		+ "&system_ip=" + request.getRemoteAddr();

		// A blank id means a new record: "" or "  " sets createdBy/createdDate, while "5" sets
		// modifiedBy/modifiedDate. Only one pair is stamped per save.
		if(StringUtils.isNotBlank(professionDto.getFecilityId()))
		 {
			professionDto.setModifiedBy(String.valueOf(user.getId()));
			professionDto.setModifiedDate(new Date());}
		else 
		{	professionDto.setCreatedBy(String.valueOf(user.getId()));
		professionDto.setCreatedDate(new Date());}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(professionDto), header);

		FecilityTypeDto ct = template.exchange(entryPoint, HttpMethod.POST, req, FecilityTypeDto.class).getBody();

		// The redirect makes the browser issue a GET for the list, so refreshing the page does not
		// resend the POST.
		return "redirect:/retail/facilityType/list";
	}
	  
	@GetMapping(value = "/list")
	public String ficilitytypeList(Model model) {

		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/ficilitytype/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// ParameterizedTypeReference keeps the element type, so the JSON array is read as
		// FecilityTypeDto objects rather than generic maps.
		List<FecilityTypeDto> facilityTypeList = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<FecilityTypeDto>>() {
				}).getBody();

		// The list view reads the records under this attribute name.
		model.addAttribute("ficilitytypeList", facilityTypeList);

		return "retail/contents/settings/facilityType/facilityType";
	}

	@GetMapping(value = "/view")
	public String view(Model model, @RequestParam(value = "pid", required = true) String pid) {

		// {pid} is a URI template variable that exchange fills from the map passed as its last
		// argument.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/ficilitytype/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		FecilityTypeDto facilityType = template
				.exchange(endpoint, HttpMethod.GET, req, FecilityTypeDto.class, Collections.singletonMap("pid", pid))
				.getBody();
		model.addAttribute("ficilitytype", facilityType);

		return "retail/contents/settings/facilityType/view";
	}
	
	@GetMapping(value = "/edit")
	public String edit(Model model,@RequestParam(value = "pid", required = true) String pid) {

		// Fetches from the same endpoint as view. The form is then shown prefilled, and its
		// submission reaches save with the id set, which takes the modified-stamp branch.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/ficilitytype/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		FecilityTypeDto facilityType = template
				.exchange(endpoint, HttpMethod.GET, req, FecilityTypeDto.class, Collections.singletonMap("pid", pid))
				.getBody();
		model.addAttribute("ficilitytype", facilityType); 

		return "retail/contents/settings/facilityType/create";
	}

	@GetMapping(value = "/remove")
	public String remove(Model model, @RequestParam(value = "pid", required = true) String pid,
			HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// Only {pid} is expanded from the map; the user name, id, module and IP are concatenated
		// as they are.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/ficilitytype/remove?id={pid}" + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName="
				  + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// The removal runs over GET. The body is read as a String and is not used before
		// redirecting.
		template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("pid", pid));
		return "redirect:/retail/facilityType/list";

	}

}
