/*
 * Spring MVC controller for the sanction letter setup pages, sending list, view, save, remove and
 * active-list requests to the corporate REST service. The private helpers getList and
 * getSingleEntity fetch data for the page handlers, while getHttpHeaders and getHttpEntity build
 * the user-id header and an optional JSON body. The create and edit pages share one template under
 * the attribute "sanctionletterDto". Saves and removals redirect back to the list page.
 */
package com.miterex.corporate.settings.sactionLetter;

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
@RequestMapping("/corporate/sanction/letter")
public class SanctionLetterSetupController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String getListPage(Model model) {
		List<SanctionLetterSetup> responseList = getList();
		model.addAttribute("responseList", responseList);
		return "corporate/contents/settings/sanctionletter/list";
	}

	@GetMapping("/view")
	public String getViewPage(@RequestParam("id") Long id, Model model) {
		SanctionLetterSetup dto = getSingleEntity(id);
		model.addAttribute("sanctionletterDto", dto);
		return "corporate/contents/settings/sanctionletter/view";
	}

	@GetMapping("/create")
	public String getCreatePage(Model model) {
		// An empty object gives the shared form template a "sanctionletterDto" to bind to, just as
		// edit supplies a fetched one.
		model.addAttribute("sanctionletterDto", new SanctionLetterSetup());
		return "corporate/contents/settings/sanctionletter/create";
	}

	@GetMapping("/edit")
	public String getEditPage(@RequestParam("id") Long id, Model model) {
		SanctionLetterSetup dto = getSingleEntity(id);
		model.addAttribute("sanctionletterDto", dto);
		return "corporate/contents/settings/sanctionletter/create";
	}

	/**
	 * Inserts and updates both go to the same remote "create" endpoint; only the audit fields
	 * stamped below differ between them.
	 */
	@PostMapping("/add")
	public String save(SanctionLetterSetup reqDto, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/sanction/letter/create?userName=" + user.getUsername()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		// A null id marks a new record and gets creation stamps; any other id is an update and
		// gets modified stamps.
		if (reqDto.getId() == null) {
			reqDto.setCreatedBy(String.valueOf(user.getId()));
			reqDto.setCreatedDate(new Date());
		} else {
			reqDto.setModifiedBy(String.valueOf(user.getId()));
			reqDto.setModifiedDate(new Date());
		}

		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> req = getHttpEntity(reqDto, header);
		template.exchange(endpoint, HttpMethod.POST, req, SanctionLetterSetup.class);

		return "redirect:/corporate/sanction/letter/list";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Deletes through a GET request; {id} is filled in from the map passed to exchange, and
		// the audit values are joined into the query string.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/sanction/letter/delete?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		// Builds the same user-id header that getHttpHeaders would return.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("id", id));

		return "redirect:/corporate/sanction/letter/list";
	}

	/**
	 * Every remote call in this controller sends the user's id in a "user-id" header built here.
	 */
	private HttpHeaders getHttpHeaders(UserPrincipal user) {
		return JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	}

	/**
	 * A null DTO gives a headers-only entity, which the GET helpers pass in; otherwise the DTO is
	 * turned into a JSON body by JsonHandler.
	 */
	private HttpEntity<String> getHttpEntity(SanctionLetterSetup reqDto, HttpHeaders header) {
		if (reqDto == null) {
			return new HttpEntity<String>(header);
		}
		return new HttpEntity<String>(JsonHandler.convertToJSON(reqDto), header);
	}

	/**
	 * Fetches the full list for the list page; the principal is read again from the security
	 * context rather than passed in.
	 */
	private List<SanctionLetterSetup> getList() {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/sanction/letter/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, HttpMethod.GET, requestEntity,
				new ParameterizedTypeReference<List<SanctionLetterSetup>>() {
				}).getBody();
	}

	private SanctionLetterSetup getSingleEntity(Long id) {
		// Here the id is a path variable filled in from the map, so id 5 requests
		// .../letter/get/5; view and edit both use this helper.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/sanction/letter/get/{id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, HttpMethod.GET, requestEntity, SanctionLetterSetup.class,
				Collections.singletonMap("id", id)).getBody();
	}

	/**
	 * Returns as JSON whatever the remote "get/active" call sends back, without building a model
	 * or choosing a view.
	 */
	@GetMapping("/get/active/list")
	@ResponseBody
	public List<SanctionLetterSetup> getActiveList() {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/sanction/letter/get/active";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, HttpMethod.GET, requestEntity,
				new ParameterizedTypeReference<List<SanctionLetterSetup>>() {
				}).getBody();
	}
}
