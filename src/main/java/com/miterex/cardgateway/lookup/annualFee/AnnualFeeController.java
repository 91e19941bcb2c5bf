/*
 * Serves the card annual-fee settings pages by forwarding each request to the card API service and
 * then rendering a view or redirecting. Every handler takes the signed-in UserPrincipal from the
 * Spring Security context and sends its id in a user-id header built by JsonHandler. Save and
 * remove also pass the user name, the module and the client's remote address as query parameters.
 * View and edit fetch the same record, but edit shows it in the create form. Save and remove
 * redirect to the list page, which fetches the list again.
 */
package com.miterex.cardgateway.lookup.annualFee;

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
@RequestMapping("/card/annual-fee")
public class AnnualFeeController {
	/**
	 * Base URL of the card API service, injected from configuration and used as the prefix of
	 * every endpoint below.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "annualFee", required = true) String annualFee) {
		// The {annualFee} placeholder is filled from the map passed to exchange, keyed by the same
		// name.
		String endPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/view?id={annualFee}";
		// The cast requires the principal to be a UserPrincipal; any other type throws
		// ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		AnnualFeeDto annualFeedto = template.exchange(endPoint, HttpMethod.GET, req, AnnualFeeDto.class,
				Collections.singletonMap("annualFee", annualFee)).getBody();
		model.addAttribute("annualFee", annualFeedto);

		return "card/contents/settings/annualFee/view";
	}

	@GetMapping("/create")
	public String create() {
		// Renders the form without a service call or model data; edit reuses this template with a
		// fetched record.
		return "card/contents/settings/annualFee/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, AnnualFeeDto annualFee) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The user details and remote address are concatenated into the query string as plain
		// text, not passed through template variables.
		String entryPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/save" + "?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-empty id is treated as an update and gets only the modified fields; an empty id is
		// a new record and gets the created fields. For example, an empty id sets createdBy to the
		// user's id and createdDate to now. The id must not be null, since length() is called on
		// it.
		if (annualFee.getAnnualFeeId().length() > 0) {
			annualFee.setModifiedBy(String.valueOf(user.getId()));
			annualFee.setModifiedDate(new Date());
		} else {
			annualFee.setCreatedBy(String.valueOf(user.getId()));
			annualFee.setCreatedDate(new Date());
		}
		// The DTO is serialized to JSON and posted with the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(annualFee), header);
		AnnualFeeDto ct = template.exchange(entryPoint, HttpMethod.POST, req, AnnualFeeDto.class).getBody();
		// Redirects to the list, so a browser refresh reloads the list instead of resubmitting the
		// form.
		return "redirect:/card/annual-fee/list";
	}

	@GetMapping("/list")
	public String annualFeeList(Model model) {
		String entryPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The type reference keeps the generic List type at runtime, so each element is
		// deserialized into an AnnualFeeDto.
		List<AnnualFeeDto> afList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<AnnualFeeDto>>() {
				}).getBody();
		model.addAttribute("afList", afList);
		return "card/contents/settings/annualFee/annualFee";

	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "annualFee", required = true) String annualFee) {
		String endPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/view?id={annualFee}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		AnnualFeeDto afDto = template.exchange(endPoint, HttpMethod.GET, req, AnnualFeeDto.class,
				Collections.singletonMap("annualFee", annualFee)).getBody();

		model.addAttribute("annualFee", afDto);
		// Edit reuses the create template, prefilled with the record returned by the view
		// endpoint.
		return "card/contents/settings/annualFee/create";

	}

	/**
	 * Mapped to GET here, and the service is also called with GET.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "annualFee", required = true) String annualFee,
			HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// This URL mixes both styles: the id is a template placeholder, while the user name,
		// module and remote address are concatenated directly into the string.
		String endPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/remove" + "?id={annualFee}" + "&userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// Only the {annualFee} placeholder is expanded from the map; the String response body is
		// not used.
		template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("annualFee", annualFee));
		return "redirect:/card/annual-fee/list";
	}
}
