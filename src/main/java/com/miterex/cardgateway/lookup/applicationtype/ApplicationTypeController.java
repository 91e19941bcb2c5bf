/*
 * Manages application type settings pages by relaying each request to the card service's
 * application type endpoints and turning the reply into a view or a redirect. Handlers that call
 * out share the same steps. Each takes the signed-in UserPrincipal from the security context and
 * sends its id as the "user-id" header entry. The call goes through the shared RestTemplate to a
 * path under CARD_BASE_URL. View and edit load one record by id and differ only in the template
 * they render, and save covers both insert and update depending on the posted id. Save and remove
 * finish by redirecting to the list.
 */
package com.miterex.cardgateway.lookup.applicationtype;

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
@RequestMapping("/card/app-type")
public class ApplicationTypeController {


	/**
	 * Base URL from configuration that prefixes all five outgoing calls; an unresolved property
	 * fails bean creation at startup.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;


	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		// The id reaches the URL through the {id} template variable, which exchange expands from
		// the singleton map.
		final String endPoint = CARD_BASE_URL + "/api/card/type/application/view?id={id}";
		// Requires an authenticated UserPrincipal; any other principal type makes the cast throw
		// ClassCastException.
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// A reply with no body leaves applicationType null in the model.
		ApplicationTypeDto applicationType = template
				.exchange(endPoint, HttpMethod.GET, req, ApplicationTypeDto.class, Collections.singletonMap("id", id))
				.getBody();
		model.addAttribute("applicationType", applicationType);
		return "card/contents/settings/applicationType/view";
	}

	@GetMapping("/create")
	public String create() {
		// Same template that edit uses, but with no applicationType attribute, so the form starts
		// empty.
		return "card/contents/settings/applicationType/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, ApplicationTypeDto applicationTypeDto) {
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// User name, module and remote address are sent in the query string for the service's
		// audit use, apart from the JSON body.
		final String entryPoint = CARD_BASE_URL + "/api/card/type/application/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		// With an id present (say 12, saved by user 7), modifiedBy becomes "7" and modifiedDate
		// the current time. Without one, createdBy and createdDate are set instead.
		if (applicationTypeDto.getAppTypeId() != null) {
			applicationTypeDto.setModifiedBy(String.valueOf(user.getId()));
			applicationTypeDto.setModifiedDate(new Date());

		} else {
			applicationTypeDto.setCreatedBy(String.valueOf(user.getId()));
			applicationTypeDto.setCreatedDate(new Date());
		}

		// The body is the JSON string of the DTO built after stamping, paired with the user
		// headers.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(applicationTypeDto),
				header);
		ApplicationTypeDto ct = template.exchange(entryPoint, HttpMethod.POST, req,
				ApplicationTypeDto.class).getBody();

		// Post then redirect, so the list page is fetched fresh and a browser refresh does not
		// repeat the save.
		return "redirect:/card/app-type/list";
	}

	@GetMapping("/list")
	public String cardTypeList(Model model) {
		String entryPoint = CARD_BASE_URL + "/api/card/type/application/list";
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The ParameterizedTypeReference keeps the generic type, so each JSON element becomes an
		// ApplicationTypeDto.
		List<ApplicationTypeDto> applicationTypeList = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ApplicationTypeDto>>() {
				}).getBody();
		model.addAttribute("applicationTypeList", applicationTypeList);
		return "card/contents/settings/applicationType/applicationType";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		final String endPoint = CARD_BASE_URL + "/api/card/type/application/view?id={id}";
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ApplicationTypeDto applicationType = template
				.exchange(endPoint, HttpMethod.GET, req, ApplicationTypeDto.class, Collections.singletonMap("id", id))
				.getBody();
		model.addAttribute("applicationType", applicationType);
		// Loads the record into the create form; its id is posted back, so save updates the record
		// instead of inserting one.
		return "card/contents/settings/applicationType/create";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only {id} is a template variable; the audit values are joined into the string before
		// expansion.
		final String endPoint = CARD_BASE_URL + "/api/card/type/application/remove?id={id}"
				+ "&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The reply is fetched as a String and discarded.
		template
				.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		// Returns the user to the list so the removal shows at once.
		return "redirect:/card/app-type/list";
	}
}
