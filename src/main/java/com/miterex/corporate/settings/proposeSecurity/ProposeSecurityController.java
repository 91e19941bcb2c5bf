/*
 * Handles the proposed-security settings pages by forwarding saves, list loads and single-record
 * loads to the corporate service under /api/propose/settings/security. Save stamps the creator id
 * and date from the logged-in UserPrincipal and posts the object as JSON with a user-id header. It
 * then redirects to the list, or re-renders the create form if anything throws. List and edit send
 * no headers and catch every exception, so their pages still render: list without its attribute,
 * and edit with an empty ProposeSecurity.
 */
package com.miterex.corporate.settings.proposeSecurity;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.security.Security;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
@RequestMapping("/propose/settings/security")
public class ProposeSecurityController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/create")
	public String create() {
		return "corporate/contents/settings/proposedSecurity/create";
	}
	
	/**
	 * The creator fields are stamped on every call; unlike the proposal-type save, there is no
	 * branch for existing records.
	 */
	@PostMapping("/save")
	public String save(ProposeSecurity proposeSecurity) {
		System.out.println("proposed security : " + proposeSecurity);
		try {
			String entryPoint = CORPORATE_BASE_URL + "/api/propose/settings/security/save";
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			proposeSecurity.setCreatedBy(Long.toString(user.getId()));
			proposeSecurity.setCreatedDate(new Date());
			
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(proposeSecurity), header);
			// The response body is read as Security from the security package, not as
			// ProposeSecurity.
			Security body = template.exchange(entryPoint, HttpMethod.POST, req, Security.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// The failure path renders the form directly instead of redirecting.
			return "corporate/contents/settings/proposedSecurity/create";
		}
		return "redirect:/propose/settings/security/list";
	}

	@GetMapping("/list")
	public String list(Model model) {
		List<ProposeSecurity> proposeSecurities = new ArrayList<>();
		try {
			String endPoint = CORPORATE_BASE_URL + "/api/propose/settings/security/list";
			// Passing a null request entity sends no headers, so no user-id is attached here.
			proposeSecurities = template.exchange(endPoint, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<ProposeSecurity>>() {
					}).getBody();

			// This line is reached only after a successful call; on failure the view gets no
			// proposedSecurities attribute.
			model.addAttribute("proposedSecurities", proposeSecurities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "corporate/contents/settings/proposedSecurity/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id") int id) {
		ProposeSecurity proposeSecurity = new ProposeSecurity();
		try {
			// The id is an int, so it is concatenated straight into the query string.
			String endPoint = CORPORATE_BASE_URL + "/api/propose/settings/security/get?id="+id;
			proposeSecurity = template.exchange(endPoint, HttpMethod.GET, null, ProposeSecurity.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The key "ProposedSecurity" is capitalised, unlike the list's key, and the create
		// template must read it under exactly this name.
		model.addAttribute("ProposedSecurity", proposeSecurity);
		return "corporate/contents/settings/proposedSecurity/create";
	}

}
