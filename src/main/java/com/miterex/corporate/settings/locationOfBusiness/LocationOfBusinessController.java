/*
 * Serves the location-of-business settings pages by passing each request on to the corporate API
 * through RestTemplate and rendering the result into a view. Every handler reads the logged-in
 * UserPrincipal from the security context and sends its id as a user-id header. Save and remove
 * also add the user name, module and client IP to the query string. Edit reuses the API's view
 * endpoint and the create template, and save and remove end with a redirect to the list page.
 */
package com.miterex.corporate.settings.locationOfBusiness;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@Controller
@RequestMapping(value="/locationOfBusiness/setting")
public class LocationOfBusinessController {
  /**
   * Root URL of the corporate API, taken from configuration; every handler builds its endpoint by
   * putting a path after it.
   */
  @Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	@GetMapping("/view")
	public String view (Model model, @RequestParam(value = "id", required = true) String id) {

		// The {id} placeholder is filled from the map given to exchange, which expands and encodes
		// the value rather than splicing the raw string into the URL.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/view?id={id}";
		// The cast holds only when the authenticated principal is a UserPrincipal; any other
		// principal type makes it throw ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		// The single-entry map becomes the header set from JsonHandler, and the request entity
		// below carries it unchanged.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The entity has headers and no body; building it with the raw constructor is why the
		// unchecked and rawtypes warnings are suppressed.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
        
        // The JSON response body is mapped onto LocationOfBusinessDto and put into the model as
        // received, so the view gets null if the API returns no body.
        LocationOfBusinessDto locationOfBusinessDto = (template.exchange(endPoint, HttpMethod.GET, req, LocationOfBusinessDto.class, Collections.singletonMap("id", id)))
             .getBody();
       
        model.addAttribute("locationOfBusinessView", locationOfBusinessDto);
        
		return "corporate/contents/settings/locationOfBusiness/view";
	}

	/**
	 * Returns the form with no model data. Edit renders the same template and differs only by
	 * adding locationOfBusinessEdit.
	 */
	@GetMapping("/create")
	public String getTemplate() {
		return "corporate/contents/settings/locationOfBusiness/create";
	}
	
	@PostMapping("/save")
	public String save(Model model, HttpServletRequest request, LocationOfBusinessDto locationOfBusinessDto ) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Spring binds the posted form fields onto the DTO. The audit values are joined straight
		// into the query string, and getRemoteAddr gives the address of the connecting client or
		// the last proxy.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/save?userName="+user.getUsername()
		+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		// A non-null id marks an update, so only the modified fields are stamped; a null id is a
		// new record and gets the created fields. Both stamps hold the user id as text, so user 42
		// gives "42".
		if (locationOfBusinessDto.getId() != null) {
			locationOfBusinessDto.setModifiedBy(String.valueOf(user.getId()));
			locationOfBusinessDto.setModifiedDate(new Date());
		} else {
			locationOfBusinessDto.setCreatedBy(Long.toString(user.getId()));
			locationOfBusinessDto.setCreatedDate(new Date());
		}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// JsonHandler turns the DTO into a JSON string, which is sent as the POST body with the
		// same user-id header.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(locationOfBusinessDto), header);

		locationOfBusinessDto = ((template.exchange(entryPoint, HttpMethod.POST, req, LocationOfBusinessDto.class))).getBody();
		// Redirecting after the POST means a browser refresh reloads the list instead of
		// submitting the form again.
		return "redirect:/locationOfBusiness/setting/list";
	}
	/**
	 * Loads the record through the same endpoint as view, but the id is bound as a Long, so a
	 * non-numeric id fails binding before any API call is made.
	 */
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
		
		
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
        
        LocationOfBusinessDto locationOfBusiness = (template.exchange(endPoint, HttpMethod.GET, req, LocationOfBusinessDto.class, Collections.singletonMap("id", id)))
                .getBody();
		
		model.addAttribute("locationOfBusinessEdit", locationOfBusiness);

		return "corporate/contents/settings/locationOfBusiness/create";
	}
	
	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
		
		// A ParameterizedTypeReference subclass keeps the generic type List<LocationOfBusinessDto>
		// at runtime, which a plain class literal cannot express, so each element of the JSON
		// array is mapped to a DTO.
		List<LocationOfBusinessDto> locationOfBusinessList = ((template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<LocationOfBusinessDto>>() {
				}))).getBody();
		
		model.addAttribute("locationOfBusinessList", locationOfBusinessList);
		
		return "corporate/contents/settings/locationOfBusiness/list";
	}

	@PostMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id,HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Even though the page reaches this handler by POST, the API call below is a GET that
		// sends the id as a template variable and the user and IP details as query parameters; the
		// String response is not read.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()
		+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);

		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/locationOfBusiness/setting/list";
	}

}
