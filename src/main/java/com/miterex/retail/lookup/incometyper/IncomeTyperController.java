/*
 * Serves income-type create, list, view, edit and remove pages under /retail/income-type by
 * forwarding each action to a remote retail service and rendering the result or redirecting. Every
 * handler takes the current UserPrincipal from the security context, joins a path to the
 * configured base URL and sends a "user-id" header through RestTemplate.exchange. Save and remove
 * add user name, module and client IP as query parameters. Save picks created or modified audit
 * fields by whether the DTO already has an id. Edit fills the create form from the view endpoint,
 * so resubmitting it updates that record.
 */
package com.miterex.retail.lookup.incometyper;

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
@RequestMapping("/retail/income-type")
public class IncomeTyperController {
	/**
	 * Base URL of the retail service; each endpoint path appended here starts with "/".
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	/**
	 * Builds headers from the single-entry user-id map and, in save, serialises the DTO into the
	 * JSON body.
	 */
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping(value = "/create")
	public String create() {
		// The same template serves edit, where an "incomeType" attribute prefills it.
		return "retail/contents/settings/incomeType/create";

	}

	@PostMapping(value = "/create")
	public String save(Model model, HttpServletRequest request, IncomeTypeDto incomeTypeDto) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The user name, module and remote address are appended to the query string as they are.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/type/income/save" + "?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		// A blank or missing incomeTypeId marks a new record: "" stamps createdBy/createdDate,
		// while "12" stamps modifiedBy/modifiedDate.
		if (StringUtils.isNotBlank(incomeTypeDto.getIncomeTypeId())) {
			incomeTypeDto.setModifiedBy(String.valueOf(user.getId()));
			incomeTypeDto.setModifiedDate(new Date());
		} else {
			incomeTypeDto.setCreatedBy(String.valueOf(user.getId()));
			incomeTypeDto.setCreatedDate(new Date());
		}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(incomeTypeDto), header);

		IncomeTypeDto it = template.exchange(entryPoint, HttpMethod.POST, req, IncomeTypeDto.class).getBody();

		// Redirecting after the POST makes a page refresh reload the list instead of resubmitting
		// the form.
		return "redirect:/retail/income-type/list";
	}

	@GetMapping(value = "/list")
	public String incomeTypeList(Model model) {

		String entryPoint = RETAIL_BASE_URL + "/api/retail/type/income/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// ParameterizedTypeReference preserves List<IncomeTypeDto>, so each array element is
		// deserialised as an IncomeTypeDto.
		List<IncomeTypeDto> incomeTypeList = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IncomeTypeDto>>() {
				}).getBody();
		model.addAttribute("incomeTypeList", incomeTypeList);

		return "retail/contents/settings/incomeType/incomeType";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId) {

		// {incomeTypeId} is expanded from the map given to exchange below.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/income/view?id={incomeTypeId}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		IncomeTypeDto incomeType = template
				.exchange(endPoint, HttpMethod.GET, req, IncomeTypeDto.class,
						Collections.singletonMap("incomeTypeId", incomeTypeId))
				.getBody();
		model.addAttribute("incomeType", incomeType);

		return "retail/contents/settings/incomeType/view";

	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId) {

		// Uses the view endpoint, then renders the create template; posting that form reaches save
		// with the id present.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/income/view?id={incomeTypeId}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		IncomeTypeDto incomeType = template
				.exchange(endPoint, HttpMethod.GET, req, IncomeTypeDto.class,
						Collections.singletonMap("incomeTypeId", incomeTypeId))
				.getBody();
		model.addAttribute("incomeType", incomeType);

		return "retail/contents/settings/incomeType/create";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId,
			HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The id is concatenated into the URL directly rather than through a placeholder.
		String endPoint = RETAIL_BASE_URL + "/api/retail/type/income/remove?id=" + incomeTypeId + "&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// The URL has no {incomeTypeId} placeholder, so the map supplies nothing to expand. The
		// String response is not used before the redirect.
		template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("incomeTypeId", incomeTypeId));

		return "redirect:/retail/income-type/list";
	}

}
