/*
 * Serves the economic purpose settings pages by forwarding each browser request to the corporate
 * API through RestTemplate, then rendering a template or redirecting. Each handler takes the
 * logged-in UserPrincipal from SecurityContextHolder and sends that user's id in a "user-id"
 * header built by getHttpHeaders or inline. Create and edit share one form template. The save
 * handler decides between insert and update by whether the posted id is null. getList and
 * getSingleEntity feed the list, view and edit pages. getActiveList returns JSON directly instead
 * of a page.
 */
package com.miterex.corporate.settings.economicPurpose;

import static java.util.Collections.singletonMap;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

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
@RequestMapping("/corporate/economic/purpose")
public class EconomicPurposeController {
	/**
	 * Base address of the corporate API, read from configuration; every endpoint in this class is
	 * this value plus a fixed path.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String getListPage(Model model) {
		List<EconomicPurpose> responseList = getList();
		model.addAttribute("responseList", responseList);
		return "corporate/contents/settings/economicPurpose/list";
	}

	@GetMapping("/view")
	public String getViewPage(@RequestParam(value = "id") Long id, Model model) {
		// Calls the API's get/{id} endpoint; the result fills the read-only view page.
		EconomicPurpose dto = getSingleEntity(id);
		model.addAttribute("economicPurposeDto", dto);
		return "corporate/contents/settings/economicPurpose/view";
	}

	@GetMapping("/create")
	public String getCreatePage(Model model) {
		// The empty object gives the form a bound model with a null id, so a submit from this page
		// is handled by save as a new record.
		model.addAttribute("economicPurposeDto", new EconomicPurpose());
		return "corporate/contents/settings/economicPurpose/create";
	}

	@GetMapping("/edit")
	public String getEditPage(@RequestParam(value = "id") Long id, Model model) {
		// Edit reuses the create template, pre-filled with the fetched record; the id carried back
		// in the form is what makes save treat the submit as an update.
		EconomicPurpose dto = getSingleEntity(id);
		model.addAttribute("economicPurposeDto", dto);
		return "corporate/contents/settings/economicPurpose/create";
	}

	@PostMapping("/add")
	public String save(EconomicPurpose reqDto, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Username, module and the client IP from getRemoteAddr are concatenated into the query
		// string as they are, without template expansion.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/economic/purpose/create?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// A null id means a new record: a first submit from the create page sets createdBy to the
		// user id as text, such as "42". A form carrying id 7 sets modifiedBy and modifiedDate
		// instead.
		if (reqDto.getId() == null) {
			reqDto.setCreatedBy(String.valueOf(user.getId()));
			reqDto.setCreatedDate(new Date());
		} else {
			reqDto.setModifiedBy(String.valueOf(user.getId()));
			reqDto.setModifiedDate(new Date());
		}
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> req = getHttpEntity(reqDto, header);
		// The entity returned by the API is not read, and the handler redirects to the list once
		// the call returns.
		template.exchange(endpoint, POST, req, EconomicPurpose.class);
		return "redirect:/corporate/economic/purpose/list";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Only id goes through the {id} URI variable, which RestTemplate expands from the map
		// given to exchange; the other values are appended directly.
		String endPoint = CORPORATE_BASE_URL
				+ "/api/corporate/setting/economic/purpose/delete?id={id}&userName=" + user.getUsername() + "&userId="
				+ user.getId() + "&moduleName="
				+ user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The delete is sent as a GET carrying only the header, and its String response is
		// ignored.
		template.exchange(endPoint, GET, req, String.class, singletonMap("id", id));
		return "redirect:/corporate/economic/purpose/list";
	}
	
	/**
	 * Shared by the read and save calls so that every request names the current user in the
	 * "user-id" header.
	 */
	private HttpHeaders getHttpHeaders(UserPrincipal user) {
		return jsonHandler.setHeader(singletonMap("user-id", String.valueOf(user.getId())));
	}

	// Without a DTO the entity carries only the headers
	private HttpEntity<String> getHttpEntity(EconomicPurpose reqDto, HttpHeaders header) {
		if(reqDto == null)
			return new HttpEntity<String>(header);
		return new HttpEntity<String>(jsonHandler.convertToJSON(reqDto), header);
	}

	/**
	 * The anonymous ParameterizedTypeReference subclass keeps the List<EconomicPurpose> element
	 * type for deserialization, which a plain class literal would lose to erasure.
	 */
	private List<EconomicPurpose> getList() {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/economic/purpose/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, GET, requestEntity, new ParameterizedTypeReference<List<EconomicPurpose>>() {
		}).getBody();
	}
	
	private EconomicPurpose getSingleEntity(Long id) {
		// The id fills the {id} path segment through the map passed to exchange.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/economic/purpose/get/{id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, GET, requestEntity, EconomicPurpose.class, singletonMap("id", id)).getBody();
	}

	@GetMapping("/get/active/list")
	@ResponseBody
	public List<EconomicPurpose> getActiveList() {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/economic/purpose/get/active";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		return template.exchange(endpoint, GET, requestEntity, new ParameterizedTypeReference<List<EconomicPurpose>>() {
		}).getBody();
	}
}
