/*
 * Serves the company industry type settings pages, loading and saving records through the
 * corporate REST service at the configured base URL. Each handler reads the logged-in
 * UserPrincipal from the security context and builds its own request entity inline, with a
 * "user-id" header. List, view and edit fetch data over GET and place it in the model for their
 * templates. Save posts the bound form object as JSON after stamping audit fields; a non-null
 * comIndustryTypeId marks it as an update. Save and remove both redirect to the list.
 */
package com.miterex.corporate.settings.companyIndustryType;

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
@RequestMapping("corporate/companyIndustryType")
public class CompanyIndustryTypeController {

	/**
	 * This is the same property the other corporate settings controllers use.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String list(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A raw HttpEntity is built with headers only and assigned to HttpEntity<String>, which is
		// why the unchecked and rawtypes warnings are suppressed.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
		// getBody is passed to the model as it is, so a missing body leaves the list attribute
		// null.
		List<CompanyIndustryType> companyIndustryTypes = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<CompanyIndustryType>>() {
				}).getBody();
		model.addAttribute("companyIndustryTypeList", companyIndustryTypes);
		return "corporate/contents/settings/companyIndustryType/list";
	}

	@GetMapping("/create")
	public String create() {
		// No model attribute is added here, unlike edit, which supplies "companyIndustryType" to
		// the same template.
		return "corporate/contents/settings/companyIndustryType/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, CompanyIndustryType companyIndustryType) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A present id means an existing row, so only the modified fields are stamped; a null id
		// gets the created fields instead.
		if (companyIndustryType.getComIndustryTypeId() != null) {
			companyIndustryType.setModifiedBy(String.valueOf(user.getId()));
			companyIndustryType.setModifiedDate(new Date());
		} else {
			companyIndustryType.setCreatedBy(String.valueOf(user.getId()));
			companyIndustryType.setCreatedDate(new Date());
		}
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(companyIndustryType), header);
		CompanyIndustryType heads = template.exchange(entryPoint, HttpMethod.POST, req, CompanyIndustryType.class)
				.getBody();
		return "redirect:/corporate/companyIndustryType/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// Edit and view call the same endpoint and differ only in the template they return.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
		CompanyIndustryType comanyIndustryType = template.exchange(endPoint, HttpMethod.GET, req,
				CompanyIndustryType.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("companyIndustryType", comanyIndustryType);
		// Editing reuses the create template, filled with the fetched record.
		return "corporate/contents/settings/companyIndustryType/create";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
		CompanyIndustryType companyIndustryType = template.exchange(endPoint, HttpMethod.GET, req,
				CompanyIndustryType.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("companyIndustryType", companyIndustryType);
		return "corporate/contents/settings/companyIndustryType/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// {id} is expanded from the map at exchange time; user name, user id, module and client IP
		// are appended for the remote service.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/remove?id={id}"
				+ "&userName=" + user.getUsername() + 
				"&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "rawtypes" })
		HttpEntity req = new HttpEntity(header);
		// The service's String response is not read; the handler redirects once the call returns.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/corporate/companyIndustryType/list";
	}
}
