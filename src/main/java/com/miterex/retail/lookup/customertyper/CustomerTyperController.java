/*
 * Serves the retail customer-type settings pages as a thin layer over the remote retail API: each
 * handler takes the logged-in UserPrincipal, adds its id as a user-id header and calls an
 * /api/retail/type/customer endpoint through the shared RestTemplate. View and edit fetch one
 * record by cusTypeId and differ only in the page they render, with edit reusing the create form.
 * Save stamps the DTO as created or modified before posting it as JSON, and save and remove both
 * redirect to the list page.
 */
package com.miterex.retail.lookup.customertyper;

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
@RequestMapping("/retail/customer-type")
public class CustomerTyperController {

	/**
	 * Retail API base address from configuration; every endpoint here appends a path starting with
	 * /api/retail/type/customer.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * cusTypeId is bound as an Integer, so a missing or non-numeric value such as cusTypeId=abc
	 * fails binding and this method is never called.
	 */
	@GetMapping("/view") 
	public String view(Model model,  @RequestParam(value = "cusTypeId", required = true) Integer cusTypeId) {
		final String endPoint = RETAIL_BASE_URL+ "/api/retail/type/customer/view?id={cusTypeId}";
		// The cast requires the authenticated principal to be a UserPrincipal, as in every handler
		// here.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<>(header);
		// The {cusTypeId} placeholder is expanded from the map, e.g. 7 gives
		// .../customer/view?id=7; the record reaches the view as customerType.
		final CustomerTypeRetailDto customerType = template.exchange(endPoint, HttpMethod.GET, req, CustomerTypeRetailDto.class,Collections.singletonMap("cusTypeId", cusTypeId)).getBody();
		model.addAttribute("customerType", customerType);
		return "retail/contents/settings/customerType/view";
	}

	@GetMapping("/create")
	public String create() {
		return "retail/contents/settings/customerType/create";
	}

	/**
	 * Binds the form fields into the DTO, stamps the audit fields, posts it as JSON with the user
	 * details in the query string, and redirects to the list.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, CustomerTypeRetailDto customerTypeRetailDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final String entryPoint = RETAIL_BASE_URL + "/api/retail/type/customer/save" +
				"?userName=" + user.getUsername() +
				"&moduleName" + "=" + user.getModule() +
				"&"+"system_ip=" + request.getRemoteAddr();
		// Only a null cusTypeId counts as new, and an absent or empty form field binds to null;
		// any number, including 0, takes the modified branch and sets modifiedBy and modifiedDate.
		if(customerTypeRetailDto.getCusTypeId()!=null) {
			customerTypeRetailDto.setModifiedBy(String.valueOf(user.getId()));
			customerTypeRetailDto.setModifiedDate(new Date());
		}else {
			customerTypeRetailDto.setCreatedBy(String.valueOf(user.getId()));
			customerTypeRetailDto.setCreatedDate(new Date());
		}
		final HttpHeaders header  = jsonHandler
				.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(customerTypeRetailDto), header);
		// With the default error handler a 4xx or 5xx reply makes exchange throw, so the redirect
		// happens only after a successful call.
		CustomerTypeRetailDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CustomerTypeRetailDto.class)
				.getBody();

		return "redirect:/retail/customer-type/list";
	}

	/**
	 * Same lookup as view, but renders the create form filled from customerType, so one form
	 * covers both creating and editing.
	 */
	@GetMapping("/edit")
	public String edit(Model model,  @RequestParam(value = "cusTypeId", required = true) Integer cusTypeId) {
		final String endPoint = RETAIL_BASE_URL+ "/api/retail/type/customer/view?id={cusTypeId}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<>(header);
		final CustomerTypeRetailDto customerType = template.exchange(endPoint, HttpMethod.GET, req, CustomerTypeRetailDto.class,Collections.singletonMap("cusTypeId", cusTypeId)).getBody();
		model.addAttribute("customerType", customerType);
		return "retail/contents/settings/customerType/create";
	}

	@GetMapping("/list")
	public String customerTypeList(Model model) {

		final String entryPoint = RETAIL_BASE_URL + "/api/retail/type/customer/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final HttpHeaders header = jsonHandler
				.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;
		HttpEntity<String> req = new HttpEntity<>(header);
		// The anonymous ParameterizedTypeReference keeps the element type at runtime, so the JSON
		// array becomes CustomerTypeRetailDto objects.
		List<CustomerTypeRetailDto> customerTypeList = template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CustomerTypeRetailDto>>() {
				}).getBody();
		model.addAttribute("customerTypeList", customerTypeList);
		return "retail/contents/settings/customerType/customerType";

	}

	/**
	 * Unlike view and edit, cusTypeId is taken as a String and placed into the URI variable as
	 * given, so no numeric check happens before the API call.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "cusTypeId", required = true) String cusTypeId , HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// the id is expanded from the uri variables so it gets encoded as a query value
		final String endPoint = RETAIL_BASE_URL+ "/api/retail/type/customer/remove"+"?id={cusTypeId}"
				+"&userName=" + user.getUsername() +
				"&userId" + "=" + user.getId() +
				"&moduleName" + "=" + user.getModule() +
				"&system_ip" + "="+request.getRemoteAddr();
		final HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<>(header);
		template.exchange(endPoint, HttpMethod.GET, req,String.class,Collections.singletonMap("cusTypeId", cusTypeId));
		return "redirect:/retail/customer-type/list";
	}


}
