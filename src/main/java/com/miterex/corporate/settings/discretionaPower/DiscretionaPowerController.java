/*
 * Serves the screens for discretionary-power settings by forwarding each request to the corporate
 * API and rendering or redirecting on the result. Page handlers take the UserPrincipal from the
 * security context, send its id as a user-id header, and put the fetched DiscretionaPower record
 * or list into the model under one attribute name, discretionaPower. Save and remove redirect back
 * to the list page. One handler, /get/active/list, returns JSON instead of a view name and calls
 * the remote service without the user header.
 */
package com.miterex.corporate.settings.discretionaPower;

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
@RequestMapping("/settings/within/discretionary/power")
public class DiscretionaPowerController {


	/**
	 * Base URL of the corporate API from configuration; all endpoint paths below are appended to
	 * it.
	 */
	@Value(value = "${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping(value = { "/list" })
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/list";
		// Cast assumes a UserPrincipal; another principal type fails with ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// ParameterizedTypeReference preserves the generic List type so each JSON element becomes
		// a DiscretionaPower.
		ResponseEntity<List<DiscretionaPower>> exchangeView = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<DiscretionaPower>>() {
				});
		List<DiscretionaPower> discretionaPower = exchangeView.getBody();
		model.addAttribute("discretionaPower", discretionaPower);
		return "corporate/contents/settings/discretionaPower/list";
	}
	
	@GetMapping(value = { "/create" })
	public String create() {
		return "corporate/contents/settings/discretionaPower/create";
	}

	@PostMapping(value = { "/save" })
	public String save(Model model, HttpServletRequest request, DiscretionaPower dto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Username, module and client IP are concatenated into the query string as audit data for
		// the remote service.
		String entryPoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-null id means an update, so the modified fields are stamped; otherwise the created
		// fields are, with the current server time from new Date().
		if (dto.getId() != null) {
			dto.setModifiedBy(String.valueOf(user.getId()));
			dto.setModifiedDate(new Date());
		} else {
			dto.setCreatedBy(String.valueOf(user.getId()));
			dto.setCreatedDate(new Date());
		}
		// The DTO is serialized to JSON after the audit fields are set, so they are sent in the
		// POST body.
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(dto), header);
		ResponseEntity<DiscretionaPower> exchangeView = template.exchange(entryPoint, HttpMethod.POST, req,
				DiscretionaPower.class);
		DiscretionaPower heads = exchangeView.getBody();
		// Redirecting after the POST makes the browser load the list with a GET, so refreshing
		// does not repeat the save.
		return "redirect:/settings/within/discretionary/power/list";
	}

	@GetMapping(value = { "/edit" })
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ResponseEntity<DiscretionaPower> exchangeView = template.exchange(endPoint, HttpMethod.GET, req,
				DiscretionaPower.class, Collections.singletonMap("id", id));
		DiscretionaPower discretionaPower = exchangeView.getBody();
		model.addAttribute("discretionaPower", discretionaPower);
		return "corporate/contents/settings/discretionaPower/create";
	}

	@GetMapping(value = { "/view" })
	public String view(Model model, @RequestParam("id") String id) {
		String entryPoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ResponseEntity<DiscretionaPower> exchangeView = template.exchange(entryPoint, HttpMethod.GET, req,
				DiscretionaPower.class, Collections.singletonMap("id", id));
		DiscretionaPower discretionaPower = exchangeView.getBody();
		model.addAttribute("discretionaPower", discretionaPower);
		return "corporate/contents/settings/discretionaPower/view";
	}

	@GetMapping(value = { "/remove" })
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Deletion is requested with GET, carrying the id as a template variable plus audit query
		// parameters including userId.
		String endPoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/remove?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/settings/within/discretionary/power/list";
	}
	@GetMapping(value = { "/get/active/list" })
	public ResponseEntity<List<DiscretionaPower>> list() {
		String endpoint = CORPORATE_BASE_URL + "/api/within/discretionary/power/active/list";
		// The request entity is null, so no user-id header is sent, unlike every other call in
		// this controller.
		ResponseEntity<List<DiscretionaPower>> exchange = template.exchange(endpoint, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<DiscretionaPower>>() {
				});
		List<DiscretionaPower> activeList = exchange.getBody();
		// Wraps the remote body in a 200 response whatever the remote status code was.
		return ResponseEntity.ok(activeList);
	}

}
