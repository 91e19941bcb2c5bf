/*
 * Manages nature-of-business settings pages by forwarding each browser request to the corporate
 * service and rendering or redirecting on its reply. Every handler except create reads the
 * logged-in UserPrincipal from the security context and sends its id in a user-id header. It then
 * calls the service through the shared RestTemplate at the configured base URL. Fetched data goes
 * into the Model for a template. The form handlers form a cycle: create or edit renders one shared
 * form, save posts it to the service, and save and remove redirect to list.
 */
package com.miterex.corporate.settings.natureOfbusiness;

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
@RequestMapping("/corporate/natureOfbusiness")
public class NatureOfBusinessController {
	/**
	 * Base address of the corporate service, injected from configuration; every handler builds its
	 * target by appending an /api/... path to it with plain string concatenation.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
    @GetMapping("/view") 
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		// The {id} placeholder is filled from the map passed to exchange, which expands and
		// encodes the value rather than splicing the raw text into the URL.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/bnature/view?id={id}";
		// The request must be authenticated with a UserPrincipal; an anonymous principal is not of
		// that type and the cast would throw ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The service learns who is calling only from this header, for example user 42 produces
		// user-id: 42.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		// With RestTemplate's default error handler a 4xx or 5xx answer throws here, so no
		// attribute is added and no page is returned.
		NatureOfBusiness businessNature= template.exchange(endPoint, HttpMethod.GET, req, NatureOfBusiness.class, Collections.singletonMap("id",id)).getBody();
		model.addAttribute("businessNature",businessNature);
		return "corporate/contents/settings/natureOfbusiness/view";
	}

	@GetMapping("/create")
	public String create(Model model) {
		// Renders the same form that edit fills, but with no businessNature attribute in the
		// model.
		return "corporate/contents/settings/natureOfbusiness/create";
	}

	/**
	 * Spring binds the posted form fields onto natureOfBusiness; whether id came back in the form
	 * decides insert or update below.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, NatureOfBusiness natureOfBusiness) 
	{
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/settings/bnature/save";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		// A null id means a new record, so only the created pair is stamped; any id means an
		// update and only the modified pair is stamped. For example user 42 posting without an id
		// gets createdBy "42" and the current time.
		if (natureOfBusiness.getId() == null) {
			natureOfBusiness.setCreatedBy(Long.toString(user.getId()));
			natureOfBusiness.setCreatedDate(new Date());
		} else {
			natureOfBusiness.setModifiedBy(Long.toString(user.getId()));
			natureOfBusiness.setModifiedDate(new Date());
		}
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The body is the JSON text from convertToJSON, sent with the same user-id header as the
		// reads.
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(natureOfBusiness), header);
		
		NatureOfBusiness ind = template.exchange(entryPoint, HttpMethod.POST, req, NatureOfBusiness.class).getBody();
		
		// Redirecting after the POST makes the browser load list with a fresh GET, so reloading
		// that page does not resubmit the form.
		return "redirect:/corporate/natureOfbusiness/list";
	}	

	@GetMapping("/list")
	public String natureofbusinesslist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/settings/bnature/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous ParameterizedTypeReference subclass keeps the List<NatureOfBusiness>
		// element type at runtime, so the JSON array is read into typed objects instead of maps.
		List<NatureOfBusiness> natureOfBusinessList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<NatureOfBusiness>>() {}).getBody();
		model.addAttribute("natureOfBusinessList", natureOfBusinessList);
		
		return "corporate/contents/settings/natureOfbusiness/natureOfbusiness";
	}

	/**
	 * Uses the same service call as view but renders the create form with the record in
	 * businessNature, so one template serves both new and existing entries.
	 */
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/bnature/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		NatureOfBusiness businessNature= template.exchange(endPoint, HttpMethod.GET, req, NatureOfBusiness.class, Collections.singletonMap("id",id)).getBody();
		model.addAttribute("businessNature",businessNature);
		return "corporate/contents/settings/natureOfbusiness/create";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/bnature/remove?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		// The reply body is read as a String and dropped; only an exception from exchange would
		// stop the redirect.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id",id));
		return "redirect:/corporate/natureOfbusiness/list";
	}
}
