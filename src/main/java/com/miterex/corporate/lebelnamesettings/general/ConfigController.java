/*
 * Handles the corporate general-config form. A GET shows the create view. A form POST binds the
 * request fields into a GeneralConfig, stamps it with the current user's id and the current time,
 * and forwards it as JSON to the API's save endpoint. It then redirects to the list route, so a
 * browser refresh repeats a GET rather than the POST. The list route fetches the config from the
 * API with the same user-id header and renders it into the create view under configList, so the
 * create and list routes share one template.
 */
package com.miterex.corporate.lebelnamesettings.general;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporate/add-config")
public class ConfigController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/create")
	public String create() {

		return "corporate/contents/settings/config/create";
	}

	@PostMapping("/create")
	public String save(Model model,HttpServletRequest request,GeneralConfig config ) {

		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/config/save";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The creator and creation time are set after binding, so they replace any createdBy or
		// createdDate values the form submitted.
		config.setCreatedBy(Long.toString(user.getId()));

		config.setCreatedDate(new Date());

		System.err.println("config ---------------" + config);

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(config), header);

		// The redirect depends only on exchange returning, not on what the reply contains; an
		// exception from the call skips the redirect.
		GeneralConfig ind = this.template
				.exchange(entryPoint, HttpMethod.POST, req, GeneralConfig.class).getBody();
		return "redirect:/corporate/add-config/list";
	}

	@GetMapping("/list")
	public String configList(Model model) {

		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/config/list";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(header);

		// The type token has no generic parameter, so the body is read as one GeneralConfig rather
		// than a collection.
		GeneralConfig configList = this.template
				.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<GeneralConfig>() {}).getBody();

		model.addAttribute("configList", configList);

		// Reuses the create template, which therefore receives configList on this route but not on
		// the plain create GET.
		return "corporate/contents/settings/config/create";
	}

}
