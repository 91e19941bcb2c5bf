/*
 * Serves the pages that create, list, view, edit and remove profession records, each by calling
 * the retail API with RestTemplate and showing or redirecting on the result. Each handler takes
 * the current UserPrincipal from the Spring Security context and sends its id in a user-id header
 * made by jsonHandler. Save and remove also add user name, module and client address to the query
 * string. Edit fills the create view with a record fetched through the API's view path. Save picks
 * update or create by whether profId is blank.
 */
package com.miterex.retail.lookup.professionr;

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
@RequestMapping("/retail/profession")
public class ProfessionrController {
	/**
	 * Root of the retail API, taken from configuration and prefixed to every API path below.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping(value = { "/create" })
	public String create() {
		return "retail/contents/settings/profession/create";
	}

	@PostMapping(value = { "/create" })
	public String save(Model model, HttpServletRequest request, ProfessionDto professionDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The user name, module and client address travel as query parameters, while the record
		// itself goes in the JSON body.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/profession/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		// isNotBlank is false for null, empty and whitespace-only ids. So profId null gets
		// createdBy and createdDate, and profId "12" gets modifiedBy and modifiedDate.
		if (StringUtils.isNotBlank(professionDto.getProfId())) {
			professionDto.setModifiedBy(String.valueOf(user.getId()));
			professionDto.setModifiedDate(new Date());
		} else {
			professionDto.setCreatedBy(String.valueOf(user.getId()));
			professionDto.setCreatedDate(new Date());
		}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// jsonHandler serializes the DTO, including the stamps just set, into the request body.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(professionDto), header);
		ProfessionDto ct = template.exchange(entryPoint, HttpMethod.POST, req, ProfessionDto.class).getBody();

		// The redirect sends the browser to the list with a fresh GET after the post.
		return "redirect:/retail/profession/list";
	}

	@GetMapping(value = { "/list" })
	public String professionList(Model model) {

		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/profession/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The type reference keeps the generic list type so the JSON array is read into
		// ProfessionDto objects.
		List<ProfessionDto> professionList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<ProfessionDto>>() {
				}).getBody();
		// The list page finds the records under professionList.
		model.addAttribute("professionList", professionList);
		return "retail/contents/settings/profession/profession";
	}

	@GetMapping(value = { "/view" })
	public String view(Model model, @RequestParam(value = "pid", required = true) String pid) {
		// The {pid} placeholder is expanded by RestTemplate from the singleton map given with the
		// call.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/profession/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ProfessionDto profession = template.exchange(endpoint, HttpMethod.GET, req, ProfessionDto.class,
				Collections.singletonMap("pid", pid)).getBody();
		model.addAttribute("profession", profession);

		return "retail/contents/settings/profession/view";

	}

	@GetMapping(value = { "/edit" })
	public String edit(Model model, @RequestParam(value = "pid", required = true) String pid) {
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/profession/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// Edit calls the API's view path, then hands the record to the create view under the name
		// profession, so the form opens with existing values.
		ProfessionDto profession = template.exchange(endpoint, HttpMethod.GET, req, ProfessionDto.class,
				Collections.singletonMap("pid", pid)).getBody();

		model.addAttribute("profession", profession);
		return "retail/contents/settings/profession/create";
	}

	@GetMapping(value = { "/remove" })
	public String remove(Model model, @RequestParam(value = "pid", required = true) String pid,
			HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The id goes through the {pid} variable and the audit values are appended as text; the
		// removal is a GET request.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/profession/remove?id={pid}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The String response is not inspected before the redirect back to the list.
		ResponseEntity<String> response = template.exchange(endpoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("pid", pid));

		return "redirect:/retail/profession/list";
	}

}
