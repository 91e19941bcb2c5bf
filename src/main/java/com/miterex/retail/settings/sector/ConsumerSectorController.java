/*
 * Serves the consumer sector settings screens by forwarding each browser request to the retail API
 * and passing the reply to a view template. Every handler reads the logged-in UserPrincipal from
 * the security context, sends its id in a user-id header and calls the API through the shared
 * RestTemplate. The list, edit and view handlers put the returned data in the model. The save and
 * remove handlers call the API and then redirect back to the list page.
 */
package com.miterex.retail.settings.sector;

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
@RequestMapping("/consumer/sector/setting")
public class ConsumerSectorController {
	/**
	 * Base address of the retail API. Each endpoint path below starts with "/" and is joined
	 * directly onto this value.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/list";
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type fails here with a ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Builds the user-id header from the caller's id; every handler in this class sends the
		// same header.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous ParameterizedTypeReference subclass keeps the List<SectorDto> element type
		// at runtime, so the body is read as sector objects rather than generic maps.
		List<SectorDto> sectorDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SectorDto>>() {
		}).getBody();
		model.addAttribute("sectorList", sectorDtoList);
		return "retail/contents/settings/sector/list";
	}

	@GetMapping("/create")
	public String create() {
		// Shows a blank form with no model attributes; the edit handler reuses this template with
		// a sectorEdit attribute.
		return "retail/contents/settings/sector/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, SectorDto sectorDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit details travel as query parameters: user name, module and the client address from
		// getRemoteAddr. The sector itself goes in the JSON body.
		String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/save" + "?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
				+ "&system_ip=" + request.getRemoteAddr();
		;
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-null id means an existing record, so only the modified fields are stamped. For
		// example, id 7 gets modifiedBy and modifiedDate, while a null id gets createdBy and
		// createdDate instead.
		if (sectorDto.getId() != null) {
			sectorDto.setModifiedBy(String.valueOf(user.getId()));

			sectorDto.setModifiedDate(new Date());
		} else {
			sectorDto.setCreatedBy(String.valueOf(user.getId()));
			sectorDto.setCreatedDate(new Date());
		}
		// JsonHandler serialises the stamped DTO into the request body, which is sent together
		// with the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(sectorDto), header);
		SectorDto heads = template.exchange(entryPoint, HttpMethod.POST, req, SectorDto.class).getBody();
		// Redirecting after the POST means that reloading the list page does not resubmit the
		// form.
		return "redirect:/consumer/sector/setting/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// {id} is a URI template variable that exchange fills from the map argument, so
		// RestTemplate expands it instead of the code concatenating it.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		SectorDto sectorDto = template.exchange(endPoint, HttpMethod.GET, req, SectorDto.class, Collections.singletonMap("id", id)).getBody();
		// Loads the same record that view loads, but exposes it under sectorEdit so the shared
		// create template can be filled in.
		model.addAttribute("sectorEdit", sectorDto);
		return "retail/contents/settings/sector/create";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		SectorDto sectorDto = template.exchange(endPoint, HttpMethod.GET, req, SectorDto.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("sectorView", sectorDto);
		return "retail/contents/settings/sector/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Removal is sent as a GET. The id is expanded from {id}, and userId and the other audit
		// values are appended as query parameters.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/remove?id={id}" + "&userName=" + user.getUsername() + "&userId=" + user.getId()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		;
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The String response is not read; the handler only needs the call to complete before it
		// redirects.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/consumer/sector/setting/list";
	}

}
