/*
 * Spring MVC controller for the risk rating settings pages, passing each action on to a corporate
 * REST service through RestTemplate. Each handler reads the UserPrincipal from the security
 * context and sends its id as a "user-id" header. Depending on the handler, it then puts the
 * returned DTO or list into the model for a template, redirects to the list after a write, or, for
 * /lists, writes the list straight to the response. The create and edit pages share one template,
 * and edit fills it through the "riskRatingEdit" attribute.
 */
package com.miterex.corporate.settings.riskRating;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/settings/riskRating")
public class RiskRatingController {
	
	/**
	 * Base URL taken from configuration and placed in front of every remote endpoint path in this
	 * controller.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String headlist(Model model) {

		String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/list";
		// The cast expects the authentication's principal to be a UserPrincipal; any other
		// principal type throws ClassCastException here.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous ParameterizedTypeReference subclass keeps the generic type
		// List<RiskRatingDto> at runtime, so RestTemplate turns the JSON array into DTOs instead
		// of plain maps.
		ResponseEntity<List<RiskRatingDto>> response = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<RiskRatingDto>>() {});
		List<RiskRatingDto> riskRatingList = response.getBody();
		model.addAttribute("riskRatingList", riskRatingList);
		return "corporate/contents/settings/riskRating/list";
	}

	@GetMapping("/create")
	public String create() {

		return "corporate/contents/settings/riskRating/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, RiskRatingDto riskRatingDto) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit details (user name, module and the client's remote address) go to the save call as
		// query parameters, while the DTO itself travels in the request body.
		String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/save?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		// Whether an id was bound from the form decides the case: with an id the record counts as
		// an update and gets modified stamps, otherwise it gets creation stamps; the other pair
		// keeps whatever the form bound.
		if (riskRatingDto.getId() != null) {
			riskRatingDto.setModifiedBy(String.valueOf(user.getId()));
			riskRatingDto.setModifiedDate(new Date());
		} else {
			riskRatingDto.setCreatedBy(String.valueOf(user.getId()));
			riskRatingDto.setCreatedDate(new Date());
		}

		// JsonHandler turns the DTO into a JSON string, which is sent as the body together with
		// the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(riskRatingDto), header);
		ResponseEntity<RiskRatingDto> response = template.exchange(entryPoint, HttpMethod.POST, req, RiskRatingDto.class);
		RiskRatingDto heads = response.getBody();
		// Redirecting, rather than rendering, makes the browser reload the list from the service,
		// so a page refresh does not send the form again.
		return "redirect:/settings/riskRating/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// {id} is a URI template variable that RestTemplate fills in from the map passed to
		// exchange, so id "7" requests .../view?id=7.
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ResponseEntity<RiskRatingDto> response = template.exchange(endPoint, HttpMethod.GET, req, RiskRatingDto.class,
				Collections.singletonMap("id", id));
		RiskRatingDto riskRatingDto = response.getBody();

		model.addAttribute("riskRatingEdit", riskRatingDto);

		// Reuses the create template; only the "riskRatingEdit" attribute set above separates this
		// request from a blank create.
		return "corporate/contents/settings/riskRating/create";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ResponseEntity<RiskRatingDto> response = template.exchange(endPoint, HttpMethod.GET, req, RiskRatingDto.class,
				Collections.singletonMap("id", id));
		RiskRatingDto riskRatingDto = response.getBody();

		// The view template finds the record under the attribute name "sectorView", not under a
		// risk rating name.
		model.addAttribute("sectorView", riskRatingDto);

		return "corporate/contents/settings/riskRating/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only {id} is a template variable; the user name, user id, module and remote address are
		// joined into the string directly, and the removal is sent as a GET.
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/remove?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("id", id));

		return "redirect:/settings/riskRating/list";
	}
	
	
	@GetMapping("/lists")
	@ResponseBody
	public List<RiskRatingDto> riskRatinglist() {
		String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/riskRating/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ResponseEntity<List<RiskRatingDto>> response = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<RiskRatingDto>>() {});
		List<RiskRatingDto> riskRatingList = response.getBody();
		
		return riskRatingList;
	}

}
