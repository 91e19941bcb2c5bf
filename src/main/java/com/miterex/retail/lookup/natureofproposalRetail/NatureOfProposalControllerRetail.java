/*
 * Serves the retail nature-of-proposal settings pages by forwarding each request to the retail API
 * at the configured base URL and rendering or redirecting on the result. Every handler except
 * create reads the logged-in UserPrincipal from the security context and sends its id in a user-id
 * header. Save and remove also pass the username, module and client IP as query parameters. List,
 * view and edit load API data into the model, while save and remove call the API and then redirect
 * to the list page.
 */
package com.miterex.retail.lookup.natureofproposalRetail;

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
@RequestMapping("/retail/nature-of-proposal")
public class NatureOfProposalControllerRetail {
	
	/**
	 * Every endpoint string is this value followed by a path that starts with a slash.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		// The {id} placeholder is filled from the URI variable map passed to exchange, so
		// RestTemplate encodes the value instead of it being joined in by hand.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/nop/view?id={id}";

		// The cast assumes the principal is a UserPrincipal; an anonymous principal, which is a
		// plain String, would throw ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
				String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// If the API returns no body, natureType is null and the view receives that null.
		NatureOfProposal natureType = template
				.exchange(endPoint, HttpMethod.GET, req, NatureOfProposal.class, Collections.singletonMap("id", id))
				.getBody();

		model.addAttribute("natureType", natureType);
		return "retail/contents/settings/natureOfProposal/view";

	}

	@GetMapping("/create")
	public String create() {
		return "retail/contents/settings/natureOfProposal/create";
	}

	/**
	 * Spring binds the posted form fields onto natureDto through its setters, and the same
	 * endpoint handles both new and existing records.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, NatureOfProposal natureDto) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit details travel as query parameters, while the record itself goes in the JSON body.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/type/nop/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		// A non-null id marks an existing record, so only the modified fields are stamped. A null
		// id stamps the created fields instead.
		if (natureDto.getNatrPropId() != null) {
			natureDto.setModifiedBy(String.valueOf(user.getId()));
			natureDto.setModifiedDate(new Date());
		} else {
			natureDto.setCreatedBy(String.valueOf(user.getId()));
			natureDto.setCreatedDate(new Date());
		}

		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
				String.valueOf(user.getId())));
		// The body is the DTO serialized to JSON by JsonHandler, sent with the user-id header.
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(natureDto), header);

		NatureOfProposal saved = template
				.exchange(entryPoint, HttpMethod.POST, req, NatureOfProposal.class).getBody();

		// Redirecting after the POST makes the browser load the list with a fresh GET.
		return "redirect:/retail/nature-of-proposal/list";
	}
	
	@GetMapping("/list")
	public String natureOfProposalList(Model model) {
		String entryPoint = RETAIL_BASE_URL + "/api/retail/type/nop/list";
		
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
				String.valueOf(user.getId())));
		
		HttpEntity<String> req = new HttpEntity<>(header);
		
		// The anonymous ParameterizedTypeReference subclass keeps the generic List type at
		// runtime, so each element of the JSON array becomes a NatureOfProposal.
		List<NatureOfProposal> natureList = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<NatureOfProposal>>() {
				}).getBody();
		
		model.addAttribute("natureList",natureList);
		return "retail/contents/settings/natureOfProposal/natureOfProposal";
	}
	
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// Calls the same endpoint as view but renders the create template, so the form opens
		// prefilled from natureType.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/nop/view?id={id}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
				String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		NatureOfProposal natureType = template
				.exchange(endPoint, HttpMethod.GET, req, NatureOfProposal.class, Collections.singletonMap("id", id))
				.getBody();

		model.addAttribute("natureType", natureType);
		return "retail/contents/settings/natureOfProposal/create";

	}
	/**
	 * Removal runs on a GET request, with the id passed as a query parameter.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only {id} is a template variable; the remaining audit values are joined into the URL
		// directly.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/nop/remove?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="+request.getRemoteAddr();
		
		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
				String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The response is read as a String and discarded. With RestTemplate's default error
		// handler, a 4xx or 5xx status throws before the redirect is reached.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

		return "redirect:/retail/nature-of-proposal/list";
	}
}
