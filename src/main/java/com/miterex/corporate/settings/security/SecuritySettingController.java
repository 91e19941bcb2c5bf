/*
 * Serves the security-type settings pages by passing each action on to the corporate API through
 * RestTemplate and rendering the replies. Each handler takes the logged-in UserPrincipal from the
 * security context and sends its id in a user-id header built by JsonHandler. Save sets audit
 * fields on the bound Security object, posts it as JSON, and redirects to the list. Remove sends
 * its request the same way and also redirects to the list. View and edit fetch the same record by
 * id and differ only in the template they render, while the list page renders the securitytype
 * template.
 */
package com.miterex.corporate.settings.security;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/settings/security")
public class SecuritySettingController {
	/**
	 * Base address of the corporate API; each endpoint below appends a fixed path to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {

		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/view?id={id}";
		// Requires an authenticated principal of type UserPrincipal; otherwise this cast fails.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// {id} is filled from the map by exchange, so id=3 requests .../security/view?id=3.
		ResponseEntity<Security> respEntity = template.exchange(endPoint, HttpMethod.GET, req, Security.class,
			Collections.singletonMap("id", id));
		Security security = respEntity.getBody();
		model.addAttribute("security", security);

		return "corporate/contents/settings/security/view";
	}

	/**
	 * Renders an empty form; edit reuses this template with a record under the security attribute.
	 */
	@GetMapping("/create")
	public String create(Model model) {
		return "corporate/contents/settings/security/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, Security security) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// User name, module and client address go in the query string; the record itself goes in
		// the body.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
			+ "&system_ip=" + request.getRemoteAddr();

		// A non-null id means an existing record is being edited, so only modifiedBy and
		// modifiedDate are stamped; a null id means a new record and gets createdBy and
		// createdDate instead. Both dates come from this server's clock.
		if(security.getId() != null){
			security.setModifiedBy(String.valueOf(user.getId()));
			security.setModifiedDate(new Date());
		} else {
			security.setCreatedBy(Long.toString(user.getId()));
			security.setCreatedDate(new Date());
		}
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		// The stamped object is serialized by JsonHandler and sent with the user-id header.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(security), header);
		ResponseEntity<Security> response = template.exchange(entryPoint, HttpMethod.POST, req, Security.class);
		Security ind = response.getBody();
		// Redirect after POST, so reloading the list page repeats a GET rather than the save.
		return "redirect:/corporate/settings/security/list";
	}

	@GetMapping("/list")
	public String natureofbusinesslist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// The anonymous ParameterizedTypeReference lets the JSON array be decoded as
		// List<Security> instead of a raw list.
		ResponseEntity<List<Security>> respEntity = template.exchange(entryPoint, HttpMethod.GET, req,
			new ParameterizedTypeReference<List<Security>>() {
			});
		List<Security> securityList = respEntity.getBody();
		model.addAttribute("securityList", securityList);

		// The list is rendered by the securitytype template, not a template named list.
		return "corporate/contents/settings/security/securitytype";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {

		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// Same request as view; only the target template differs, so the create form opens
		// prefilled.
		ResponseEntity<Security> respEntity = template.exchange(endPoint, HttpMethod.GET, req, Security.class,
			Collections.singletonMap("id", id));
		Security security = respEntity.getBody();
		model.addAttribute("security", security);

		return	 "corporate/contents/settings/security/create";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The three literals join to {id}, a template variable that exchange expands from the map;
		// userId is sent here as well as in the header.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/remove?id={" + "id" + "}&userName=" + user.getUsername()
			+ "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
			+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// The remove call is a GET whose reply is read as a String before redirecting to the list.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/corporate/settings/security/list";
	}

}
