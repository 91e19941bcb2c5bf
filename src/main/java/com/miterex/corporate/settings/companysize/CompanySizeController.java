/*
 * Serves the company-size settings pages by relaying each browser request to the corporate API
 * through RestTemplate and passing the result to a view template. Every handler reads the
 * logged-in UserPrincipal from the Spring Security context and sends its id in a "user-id" header
 * built by JsonHandler.setHeader. The list, edit and view handlers load data into the Model. The
 * save and remove handlers call the API and then redirect to /list, so the table is fetched again
 * after any change.
 */
package com.miterex.corporate.settings.companysize;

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
@RequestMapping("corporate/companysize")
public class CompanySizeController {
	
	/**
	 * Base address of the corporate API, read from configuration. Each endpoint path below begins
	 * with "/" and is appended to it as is.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	
	@GetMapping("/list")
	public String list(Model model) {
		String entryPoint =CORPORATE_BASE_URL + "/api/companysize/list";
		
		// The cast expects the authenticated principal to be a UserPrincipal. An anonymous
		// request, whose principal is not one, would fail here with a ClassCastException before
		// any API call.
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		// The API identifies the acting user by this header, so every call in this class builds
		// the same one.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
		HttpEntity<String> req = new HttpEntity<String>(header);
		
		// The ParameterizedTypeReference keeps the element type, so the JSON array is read as
		// CompanySize objects rather than untyped maps. If the API sends no body, getBody returns
		// null and the view receives null.
		List<CompanySize> companySize = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CompanySize>>(){}).getBody();
		
		model.addAttribute("companySizeList", companySize);
		
		return "corporate/contents/settings/companysize/list";
	}
	
	@GetMapping("/create")
	public String create(Model model) {
		return "corporate/contents/settings/companysize/create";
	}
	
	
	/**
	 * Spring binds the posted form fields into companySize. One handler covers both insert and
	 * update, and the id field decides which.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, CompanySize companySize) {
		
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		// The user name, module and client address (getRemoteAddr) are sent to the API as query
		// parameters alongside the JSON body.
		String entryPoint = CORPORATE_BASE_URL + "/api/companysize/save?userName="+user.getUsername()+
				"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr() ;
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
			// Only the audit pair for the current operation is set. For example, a form posted
			// with id 7 gets modifiedBy set to the user id and modifiedDate set to now, and its
			// created fields stay as they were posted.
			if(companySize.getId()!=null) {
				companySize.setModifiedBy(String.valueOf(user.getId()));
				companySize.setModifiedDate(new Date());
			}else {
				companySize.setCreatedBy(String.valueOf(user.getId()));
				companySize.setCreatedDate(new Date());
			}
		
		// The entity is serialised to a JSON string by JsonHandler and sent with the user-id
		// header.
		HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(companySize), header);
		
		CompanySize heads = template.exchange(entryPoint, HttpMethod.POST, req, CompanySize.class).getBody();
		
		// The redirect is reached only if the exchange above returns without throwing.
		return "redirect:/corporate/companysize/list";
	}
	
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// {id} is a URI template variable, filled from the map passed to exchange. For example, id
		// "12" gives .../view?id=12.
		String endpoint = CORPORATE_BASE_URL + "/api/companysize/view?id={id}";
		
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		
		CompanySize companySize = template.exchange(endpoint, HttpMethod.GET, req, CompanySize.class, Collections.singletonMap("id", id)).getBody();
		
		model.addAttribute("companySize", companySize);
		
		// The create form template is reused for editing and is prefilled from the "companySize"
		// model attribute.
		return "corporate/contents/settings/companysize/create";
	}
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endpoint = CORPORATE_BASE_URL + "/api/companysize/view?id={id}";
		
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		
		CompanySize companySize = template.exchange(endpoint, HttpMethod.GET, req, CompanySize.class, Collections.singletonMap("id", id)).getBody();
		
		model.addAttribute("companySize", companySize);
		
		return "corporate/contents/settings/companysize/view";
	}
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		// The id goes in as a template variable, while the audit details are concatenated onto the
		// query string.
		String endPoint = CORPORATE_BASE_URL + "/api/companysize/remove?id={id}&userName="
	              + user.getUsername() + "&userId="+user.getId()+ "&moduleName="+ user.getModule()+"&system_ip="+request.getRemoteAddr();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);

		// The response body is read as a String and not used. The caller is simply sent back to
		// the list.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

		return "redirect:/corporate/companysize/list";
	}
	

}
