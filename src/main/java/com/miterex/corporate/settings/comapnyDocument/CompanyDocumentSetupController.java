/*
 * Renders the company document setup pages and forwards reads, saves and deletes to the corporate
 * REST service, whose base URL comes from configuration. Each call reads the logged-in
 * UserPrincipal from the Spring Security context and sends its id in a "user-id" header. Writes
 * also pass the user name, module and client IP as query parameters. Read calls go through getList
 * and getSingleEntity, which share getHttpHeaders and getHttpEntity. Create and edit share one
 * form template, and save treats a record with a null id as new and any other as an update. Save
 * and remove then redirect to the list page.
 */
package com.miterex.corporate.settings.comapnyDocument;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.settings.legalStatus.LegalStatusDto;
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
@RequestMapping("/corporate/company/document")
public class CompanyDocumentSetupController {

	/**
	 * Every endpoint in this class is this base URL with a fixed path appended.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	@Autowired
	CorporateLoanService corporateLoanService;

	@GetMapping("/list")
	public String getListPage(Model model) {
		// The list is fetched from the remote service on every page render.
		List<CompanyDocumentSetup> responseList = getList();
		model.addAttribute("responseList", responseList);
		return "corporate/contents/settings/companyDocument/list";
	}

	@GetMapping("/view")
	public String getViewPage(@RequestParam("id") Long id, Model model) {
		// If the service returns no body, the model attribute is set to null.
		CompanyDocumentSetup dto = getSingleEntity(id);
		model.addAttribute("companydocDto", dto);
		return "corporate/contents/settings/companyDocument/view";
	}
	
	@GetMapping("/create")
	public String getCreatePage(Model model) {
		// Legal statuses come from CorporateLoanService rather than from a direct REST call in
		// this class.
		List<LegalStatusDto> legalStatusList=corporateLoanService.getLegalStatusList();
		model.addAttribute("legalStatusList", legalStatusList);
		// An empty record has a null id, so submitting this form takes the create branch in save.
		model.addAttribute("companydocDto", new CompanyDocumentSetup());
		return "corporate/contents/settings/companyDocument/create";
	}

	@GetMapping("/edit")
	public String getEditPage(@RequestParam("id") Long id, Model model) {
		CompanyDocumentSetup dto = getSingleEntity(id);
		List<LegalStatusDto> legalStatusList=corporateLoanService.getLegalStatusList();
		model.addAttribute("legalStatusList", legalStatusList);
		model.addAttribute("companydocDto", dto);
		// Edit reuses the create template; the loaded record keeps its id, so saving it takes the
		// update branch.
		return "corporate/contents/settings/companyDocument/create";
	}

	@PostMapping("/add")
	public String save(CompanyDocumentSetup reqDto, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		// The record itself travels in the JSON body, while user name, module and client IP are
		// sent as query parameters.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/company/document/create?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// Only one pair of audit fields is stamped per request: created fields for a new record,
		// modified fields for an existing one. On an update, the created fields are whatever the
		// form posted back.
		if (reqDto.getId() == null) {
			reqDto.setCreatedBy(String.valueOf(user.getId()));
			reqDto.setCreatedDate(new Date());
		} else {
			reqDto.setModifiedBy(String.valueOf(user.getId()));
			reqDto.setModifiedDate(new Date());
		}
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> req = getHttpEntity(reqDto, header);
		// Only the call is made; the response body is not read before redirecting.
		template.exchange(endpoint, HttpMethod.POST, req, CompanyDocumentSetup.class);
		return "redirect:/corporate/company/document/list";
	}
	
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		// {id} is filled from the map passed to exchange, while the other values are concatenated
		// into the string directly.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/company/document/delete?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + 
				"&system_ip=" + request.getRemoteAddr();
		// This builds the same header as getHttpHeaders, only inline.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings("rawtypes")
		HttpEntity req = new HttpEntity(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/corporate/company/document/list";
	}

	private HttpHeaders getHttpHeaders(UserPrincipal user) {
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		return header;
	}
	
	/**
	 * A null record yields a headers-only entity, which the GET helpers use; otherwise the body is
	 * the record converted to a JSON string.
	 */
	private HttpEntity<String> getHttpEntity(CompanyDocumentSetup reqDto, HttpHeaders header) {
		if(reqDto == null)
			return new HttpEntity<>(header);
		return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
	}

	private List<CompanyDocumentSetup> getList() {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/company/document/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		// The anonymous ParameterizedTypeReference subclass keeps the generic
		// List<CompanyDocumentSetup> type, so the elements are converted into CompanyDocumentSetup
		// rather than a raw type.
		ResponseEntity<List<CompanyDocumentSetup>> response = template.exchange(endpoint, HttpMethod.GET,
				requestEntity, new ParameterizedTypeReference<List<CompanyDocumentSetup>>() {
				});
		return response.getBody();
	}

	private CompanyDocumentSetup getSingleEntity(Long id) {
		// {id} is expanded from the singleton map passed to exchange.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/company/document/get/{id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		ResponseEntity<CompanyDocumentSetup> response = template.exchange(endpoint, HttpMethod.GET,
				requestEntity, CompanyDocumentSetup.class, Collections.singletonMap("id", id));
		return response.getBody();
	}
	
	@ResponseBody
	@GetMapping("/get/active/list")
	public List<CompanyDocumentSetup> getActiveList() {
		// This differs from getList only in the endpoint path.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/company/document/get/active";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);
		ResponseEntity<List<CompanyDocumentSetup>> response = template.exchange(endpoint, HttpMethod.GET,
				requestEntity, new ParameterizedTypeReference<List<CompanyDocumentSetup>>() {
				});
		return response.getBody();
	}
}
