/*
 * Serves the liability-type settings screens by forwarding each browser request to the card
 * service's REST API and then rendering a view or redirecting. Every handler reads the logged-in
 * UserPrincipal from the Spring Security context and sends its id as a user-id header built by
 * JsonHandler. save and remove also put the user name, module and client address in the query
 * string. save posts the form DTO as JSON and, like remove, ends with a redirect to the list page.
 * list, view and edit fetch data into the model for a template, and edit reuses the create
 * template, so one form covers new and existing records.
 */
package com.miterex.cardgateway.lookup.liabilitytype;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/liability-type")
public class LiabilityTypeController {

	/**
	 * Base address of the card service, read from configuration; every endpoint in this class is
	 * built by appending a path to it.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * Returns the empty form; no model data is added, so the template must cope with a missing
	 * liabilityType attribute.
	 */
	@GetMapping("/create")
	public String create() {
		return "card/contents/settings/liabilityType/create";
	}

	@RequestMapping(value = "/create", method = RequestMethod.POST)
	public String save(Model model, HttpServletRequest request, LiabilityTypeDto libalityTypeDto) {
		// Assumes an authenticated session whose principal is a UserPrincipal; any other principal
		// type makes this cast throw ClassCastException.
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		// The user name, module and client address go to the service as query parameters, while
		// the form data travels in the body.
		String entryPoint = CARD_BASE_URL + "/api/card/type/liabilityType/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();

		// The id is a string, so a non-empty value such as "7" marks an existing record and gets
		// modified fields, while an empty one from a blank form gets created fields.
		if (libalityTypeDto.getLiabilityTypeId().length() > 0) {

			libalityTypeDto.setModifiedBy(String.valueOf(user.getId()));
			libalityTypeDto.setModifiedDate(new Date());
		} else {
			libalityTypeDto.setCreatedBy(String.valueOf(user.getId()));
			libalityTypeDto.setCreatedDate(new Date());
		}
		// The user id is sent as a single user-id header built by JsonHandler from a one-entry
		// map.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(libalityTypeDto), header);
		LiabilityTypeDto it = template.exchange(entryPoint, HttpMethod.POST, req, LiabilityTypeDto.class).getBody();
		// Redirecting after the POST means a browser refresh repeats the GET for the list, not the
		// save.
		return "redirect:/card/liability-type/list";
	}

	@GetMapping("/list")
	public String liabilityTypeList(Model model) {
		String entryPoint = CARD_BASE_URL + "/api/card/type/liabilityType/list";
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// A ParameterizedTypeReference keeps the List element type, which erasure would otherwise
		// lose, so each element is read as a LiabilityTypeDto.
		List<LiabilityTypeDto> liabilityTypes = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<LiabilityTypeDto>>() {
				}).getBody();
		// The list is stored under liabilityType, the same key view and edit use for a single
		// record, so each template must expect its own shape.
		model.addAttribute("liabilityType", liabilityTypes);
		return "card/contents/settings/liabilityType/liabilityType";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "liabilityType", required = true) Integer liabilityType) {
		// The id is filled into the {liabilityType} placeholder from the map below, so
		// RestTemplate encodes it.
		String endPoint = CARD_BASE_URL + "/api/card/type/liabilityType/view?id={liabilityType}";
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		LiabilityTypeDto libalityTypeDto = template.exchange(endPoint, HttpMethod.GET, req, LiabilityTypeDto.class,
				Collections.singletonMap("liabilityType", liabilityType)).getBody();

		model.addAttribute("liabilityType", libalityTypeDto);
		return "card/contents/settings/liabilityType/view";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "liabilityType", required = true) Integer liabilityType) {
		// The Integer id is appended as plain digits to the view endpoint, the same one the view
		// handler calls.
		String endPoint = CARD_BASE_URL + "/api/card/type/liabilityType/view?id=" + liabilityType;
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		LiabilityTypeDto liabablity = template.exchange(endPoint, HttpMethod.GET, req, LiabilityTypeDto.class,
				Collections.singletonMap("liabilityType", liabilityType)).getBody();

		model.addAttribute("liabilityType", liabablity);

		// Reuses the create template, now holding the fetched record under liabilityType so the
		// form can be prefilled.
		return "card/contents/settings/liabilityType/create";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "liabilityType", required = true) Integer liabilityType, HttpServletRequest request) {
		
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		// Removal is a GET whose id and audit details all travel in the query string.
		String endPoint = CARD_BASE_URL + "/api/card/type/liabilityType/remove?id=" + liabilityType + "&userName=" + user.getUsername() + "&moduleName=" + user.getModule()
		+ "&system_ip=" + request.getRemoteAddr();
		
	
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The reply body is read as a String and not used; the handler only needs the call to
		// return.
		template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("libalityType", liabilityType));

		return "redirect:/card/liability-type/list";
	}

}
