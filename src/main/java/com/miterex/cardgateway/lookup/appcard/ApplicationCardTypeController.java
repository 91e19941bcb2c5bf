/*
 * Serves the application card type settings pages by passing each browser request on to the card
 * service over REST, then rendering a view or redirecting. Every handler that calls out reads the
 * signed-in UserPrincipal from the security context and builds headers from a single "user-id"
 * entry holding that user's id. It then calls a URL rooted at CARD_BASE_URL through the shared
 * RestTemplate. The create template serves both new and edit forms: edit preloads the record, and
 * save tells the two apart by whether the posted DTO carries an id.
 */
package com.miterex.cardgateway.lookup.appcard;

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
@RequestMapping("/card/type/application-card-type")
public class ApplicationCardTypeController {
	
	
	/**
	 * Root of every card service URL; each of the five outgoing calls appends its own path, so
	 * changing this property moves them all together.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;	

	@Autowired
	private RestTemplate template; 
	
	@Autowired
	private JsonHandler jsonHandler;
	
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam(value= "id", required = true) String id ) {
		// {id} is a URI template variable that RestTemplate fills from the map passed to exchange,
		// not text joined into the string.
		final String entryPoint = CARD_BASE_URL + "/api/card/type/application-card/view?id={id}";
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type throws ClassCastException before the remote call is made.
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// getBody can be null when the service answers without a body, and the view then receives
		// a null appCardType.
		AppCardTypeDto appCardType  = template.exchange(entryPoint, HttpMethod.GET, req, AppCardTypeDto.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("appCardType", appCardType);
		return "card/contents/settings/appCardType/view";
	}
	
	@GetMapping("/create")
	public String create() {	
		// Renders an empty form with no model attribute, unlike edit, which fills appCardType for
		// this same template.
		return "card/contents/settings/appCardType/create";
	}
	
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, AppCardTypeDto appCardTypeDto) {
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit values (user name, module, caller address) travel as query parameters, while the
		// record itself goes in the request body.
		final String entryPoint = CARD_BASE_URL + "/api/card/type/application-card/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
		
		 // A non-null id marks an existing record, so only the modified fields are stamped. For
		 // example, id 5 posted by user 42 gets modifiedBy "42" and the current time. The created
		 // fields keep whatever the form sent.
		 if (appCardTypeDto.getAppCardTypeId() != null) {
			appCardTypeDto.setModifiedBy(String.valueOf(user.getId()));
			appCardTypeDto.setModifiedDate(new Date());
		 }else {
			 appCardTypeDto.setCreatedBy(String.valueOf(user.getId()));
			 appCardTypeDto.setCreatedDate(new Date());
		 }
		
		// The DTO is converted to a string only after the audit stamps are set, so the stamps are
		// part of the posted body.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(appCardTypeDto), header);
		AppCardTypeDto ct =  template.exchange(entryPoint, HttpMethod.POST, req, AppCardTypeDto.class).getBody();
		
		// The redirect makes the browser load the list with a GET, so refreshing the page
		// afterwards does not post the form again.
		return "redirect:/card/type/application-card-type/list";	
	}
	
	@GetMapping("/list")
	public String cardTypeList(Model model) {		
		String entryPoint = CARD_BASE_URL + "/api/card/type/application-card/list";
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);		
		// The anonymous ParameterizedTypeReference subclass keeps the element type at runtime, so
		// the body is read as a List of AppCardTypeDto.
		List<AppCardTypeDto> appCardTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AppCardTypeDto>>() {}).getBody();
		model.addAttribute("appCardTypeList",appCardTypeList);		
		return "card/contents/settings/appCardType/appCardType";
	}
	
	
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value="id", required=true) String id) {
		final String endPoint = CARD_BASE_URL + "/api/card/type/application-card/view?id={id}";
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		AppCardTypeDto appCardType  = template.exchange(endPoint, HttpMethod.GET, req, AppCardTypeDto.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("appCardType", appCardType);
		// Reuses the create template; the loaded record carries its id, so submitting the form
		// reaches save's update branch.
		return "card/contents/settings/appCardType/create";
	}
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final String endPoint = CARD_BASE_URL + "/api/card/type/application-card/remove?id={id}&userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The response body is read as a String and ignored; the handler only waits for the call
		// to return before redirecting.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/card/type/application-card-type/list";
	}
}
