/*
 * Serves the enterprise category settings pages by relaying each request to the corporate API with
 * RestTemplate and handing the result to a template or a redirect. Every handler reads the
 * logged-in UserPrincipal from SecurityContextHolder and builds its own "user-id" header through
 * jsonHandler.setHeader. View and edit call the same backend view endpoint but place the record
 * under different model names. Edit reuses the create template. The save handler posts the form as
 * JSON and returns to the list, and remove does the same through a GET call.
 */
package com.miterex.corporate.settings.enterpriseCategory;

import static java.util.Collections.singletonMap;
import static org.springframework.http.HttpMethod.GET;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
@RequestMapping("/enterpriseCategory/setting")
public class EnterpriseCategoryController {
	/**
	 * Base address of the corporate API; each handler appends its own path to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL
				+ "/api/corporate/setting/enterpriseCategory/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		EnterpriseCategoryDto enterpriseCategoryDto = template.exchange(endPoint, GET, req,
				EnterpriseCategoryDto.class, singletonMap("id", id)).getBody();
		model.addAttribute("enterpriseCategoryView", enterpriseCategoryDto);
		return "corporate/contents/settings/enterpriseCategory/view";
	}

	@GetMapping("/create")
	public String getTemplate() {
		return "corporate/contents/settings/enterpriseCategory/create";
	}

	@PostMapping("/save")
	public String save(Model model, HttpServletRequest request, EnterpriseCategoryDto enterpriseCategoryDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/enterpriseCategory/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// A non-null id marks an update, so only the modified fields are stamped. A null id, as
		// from a fresh create form, sets createdBy from the user id, for example 42 becoming "42",
		// along with createdDate.
		if (enterpriseCategoryDto.getId() != null) {
			enterpriseCategoryDto.setModifiedBy(String.valueOf(user.getId()));
			enterpriseCategoryDto.setModifiedDate(new Date());
		} else {
			enterpriseCategoryDto.setCreatedBy(Long.toString(user.getId()));
			enterpriseCategoryDto.setCreatedDate(new Date());
		}
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		// The DTO is serialized to a JSON string by jsonHandler and sent as the body with the
		// user-id header.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(enterpriseCategoryDto), header);
		EnterpriseCategoryDto heads = template.exchange(entryPoint, HttpMethod.POST, req,
				EnterpriseCategoryDto.class).getBody();
		// Once the POST returns, the browser is redirected to the list handler below.
		return "redirect:/enterpriseCategory/setting/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
		String endPoint = CORPORATE_BASE_URL
				+ "/api/corporate/setting/enterpriseCategory/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		EnterpriseCategoryDto enterpriseCategory = template.exchange(endPoint, GET, req,
				EnterpriseCategoryDto.class, singletonMap("id", id)).getBody();
		model.addAttribute("enterpriseCategoryEdit", enterpriseCategory);
		return "corporate/contents/settings/enterpriseCategory/create";
	}

	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL
				+ "/api/corporate/setting/enterpriseCategory/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous type reference keeps List<EnterpriseCategoryDto> as the target type, so
		// each element is deserialized as a DTO.
		List<EnterpriseCategoryDto> enterpriseCategoryList = template.exchange(entryPoint, GET, req,
				new ParameterizedTypeReference<List<EnterpriseCategoryDto>>() {
				}).getBody();
		model.addAttribute("enterpriseCategoryList", enterpriseCategoryList);
		return "corporate/contents/settings/enterpriseCategory/list";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only id is expanded from the {id} variable; username, user id, module and client IP are
		// concatenated into the query string directly.
		String endPoint = CORPORATE_BASE_URL
				+ "/api/corporate/setting/enterpriseCategory/remove?id={id}&userName=" + user.getUsername() + "&userId="
				+ user.getId() + "&moduleName="
				+ user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The removal is requested with GET, and the String response is discarded before the
		// redirect to the list.
		template.exchange(endPoint, GET, req, String.class, singletonMap("id", id));
		return "redirect:/enterpriseCategory/setting/list";
	}
}
