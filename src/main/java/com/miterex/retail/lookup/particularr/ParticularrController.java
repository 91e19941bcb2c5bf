/*
 * Serves the pages that create, list, view, edit and remove particular records by forwarding each
 * request to the retail API over HTTP and putting the result into the model for a view. Every API
 * call carries the logged-in user's id in a user-id header, which jsonHandler builds from the
 * UserPrincipal held in the Spring Security context. Save and remove also send the user name,
 * module and client address as query parameters. Edit reuses the create view, filled with the
 * record fetched by id. Save decides between create and update by whether particularId is blank.
 */
package com.miterex.retail.lookup.particularr;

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
@RequestMapping("/retail/particular")
public class ParticularrController {

	/**
	 * Base URL of the retail API, read from configuration; each handler appends its API path to
	 * it.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping(value = { "/create" })
	public String create() {
		return "retail/contents/settings/particular/create";
	}
	
	@PostMapping(value = { "/create" })
	public String save(Model model, HttpServletRequest request, ParticularDto particularDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		
		// A non-blank id means an existing record, so only the modified stamps are set. For
		// example, particularId "" or "  " takes the else branch and the record gets created
		// stamps instead.
		if (StringUtils.isNotBlank(particularDto.getParticularId())) {
			particularDto.setModifiedBy(String.valueOf(user.getId()));
			particularDto.setModifiedDate(new Date());
		} else {
			particularDto.setCreatedBy(String.valueOf(user.getId()));
			particularDto.setCreatedDate(new Date());
		}
		
		// The header map holds exactly one entry, the user id as a string.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The body is the DTO already turned into a JSON string by jsonHandler, so the audit
		// stamps set above are sent with it.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(particularDto), header);
		ParticularDto ct = template
				.exchange(entryPoint, HttpMethod.POST, req, ParticularDto.class).getBody();
	
		// Redirecting after the POST makes the browser load the list with a GET, so refreshing the
		// page does not post the form again.
		return "redirect:/retail/particular/list";
	}

	@GetMapping(value = { "/list" })
	public String particularList(Model model) {

		String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		
		// The anonymous ParameterizedTypeReference keeps the List<ParticularDto> element type at
		// runtime, so each JSON array item is read as a ParticularDto rather than a generic map.
		List<ParticularDto> particularDtoList = template
				.exchange(entryPoint,HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularDto>>() {})
				.getBody();
		
		// The view reads the records under the name particularList.
		model.addAttribute("particularList", particularDtoList);
		return "retail/contents/settings/particular/particular";
	}
	
	@GetMapping(value = { "/view" })
	public String view(Model model,@RequestParam(value = "pid", required = true) String pid) {
		// {pid} is a URI template variable; RestTemplate fills it from the map passed to exchange
		// instead of having it joined into the string.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ParticularDto particularDto = template.exchange(endpoint, HttpMethod.GET, req, ParticularDto.class, Collections.singletonMap("pid", pid)).getBody();
		model.addAttribute("particular", particularDto);
		
		return "retail/contents/settings/particular/view";

	}
	
	@GetMapping(value = { "/edit" })
	public String edit(Model model,@RequestParam(value = "pid", required = true) String pid) {
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/view?id={pid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// This is the same API call as view, but the record goes to the create form. An id carried
		// on that form is what makes save take the update branch.
		ParticularDto particular = template.exchange(endpoint, HttpMethod.GET, req, ParticularDto.class,Collections.singletonMap("pid", pid)).getBody();
		
		model.addAttribute("particular", particular);
		return "retail/contents/settings/particular/create";
	}
	
	@GetMapping(value = { "/remove" })
	public String remove(Model model, @RequestParam(value = "pid", required = true) String pid,
			HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// Only the id is filled through the {pid} variable. User name, id, module and client
		// address are joined straight into the URL. The removal is requested with GET.
		String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/remove?id={pid}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The reply is read as a plain String, and the handler then redirects to the list.
		ResponseEntity<String> response = template.exchange(endpoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("pid", pid));
		
		return "redirect:/retail/particular/list";
	}

}
