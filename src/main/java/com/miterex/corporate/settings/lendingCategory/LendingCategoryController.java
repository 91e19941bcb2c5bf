/*
 * Handles the lending-category settings pages by forwarding each request to the remote corporate
 * API with RestTemplate, keeping no records locally. Each handler takes the id of the signed-in
 * UserPrincipal for a user-id header built by JsonHandler and calls a path under the configured
 * base URL. Reads fill the Model for a template, while save and remove send their change and
 * redirect to the list page.
 */
package com.miterex.corporate.settings.lendingCategory;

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
@RequestMapping("/lending-category/setting")
public class LendingCategoryController {
	/**
	 * Base of every remote endpoint here, read from the same property the legal-status controller
	 * uses.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model,@RequestParam(name = "id" , required = true)  String id) {
		// RestTemplate expands {id} from the map passed to exchange.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/lending-category/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity(header);
		LendingCategoryDto lendingCategoryDto = template
				.exchange(endPoint, HttpMethod.GET, req, LendingCategoryDto.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("lendingView", lendingCategoryDto);
		// The record is exposed as lendingView to the lending-gateway template.
		return "corporate/contents/settings/lending-category/lending-gateway";
	}

	@GetMapping("/create")
	public String getTemplate() {
		return "corporate/contents/settings/lending-category/create";
	}
	
	@PostMapping("/save")
	public String save(Model model, HttpServletRequest request, LendingCategoryDto lendingCategoryDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The user name, module and client IP are sent as query parameters, separate from the JSON
		// body.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/lending-category/save?userName=" + user.getUsername() + "&moduleName="
				+ user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// A non-null id marks an existing record, such as one opened through edit, so it gets
		// modified stamps; a new record gets created stamps instead. Both store the user id as
		// text.
		if (lendingCategoryDto.getId() != null) {
			lendingCategoryDto.setModifiedBy(String.valueOf(user.getId()));
			lendingCategoryDto.setModifiedDate(new Date());
		} else {
			lendingCategoryDto.setCreatedBy(Long.toString(user.getId()));
			lendingCategoryDto.setCreatedDate(new Date());
		}
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(lendingCategoryDto), header);
		// An error status throws here, so the redirect follows only a successful save.
		LendingCategoryDto heads = template.exchange(entryPoint, HttpMethod.POST, req, LendingCategoryDto.class).getBody();
		return "redirect:/lending-category/setting/list";

	}
	
	@GetMapping("/edit")
	public String edit(Model model,@RequestParam(name="id",required = true) Long id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/lending-category/view?id={id}";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req =new HttpEntity(header);
		LendingCategoryDto lendingCategory = template.exchange(endPoint, HttpMethod.GET, req, LendingCategoryDto.class,
				Collections.singletonMap("id", id)).getBody();
		model.addAttribute("lendingEdit",lendingCategory);
		// Reuses the create template with the loaded record under lendingEdit, so one form covers
		// both creating and editing.
		return "corporate/contents/settings/lending-category/create";
		
	}
	
	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/lending-category/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity(header);
		// The ParameterizedTypeReference carries the List element type, so each element maps to
		// LendingCategoryDto.
		List<LendingCategoryDto> lendingCategory= template.exchange(entryPoint, HttpMethod.GET, req,new ParameterizedTypeReference<List<LendingCategoryDto>>(){}).getBody();
		       model.addAttribute("lendingCategoryList",lendingCategory);
		       return "corporate/contents/settings/lending-category/list";
	}
	
	/**
	 * Removal is a POST here, yet the remote remove endpoint is called with GET.
	 */
	@PostMapping("/remove")
	public String remove(@RequestParam(value ="id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/lending-category/remove?id={id}&userName=" + user.getUsername()
				+ "&userId="	+ user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity(header);
		// The reply is read as a String and discarded; an error status throws and skips the
		// redirect.
		template
				.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/lending-category/setting/list";
	}
	
}
