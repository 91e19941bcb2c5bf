/*
 * Proxies director-loan settings screens to the corporate API service, turning browser requests
 * into REST calls and REST results into view names or redirects. Each handler reads the logged-in
 * UserPrincipal from the security context, sends its id in a user-id header, and calls the remote
 * endpoint through the shared RestTemplate. Read handlers put the fetched DirectorLoanDto or list
 * into the model. Write handlers (save, remove) redirect to the list page afterwards, so a browser
 * refresh does not resend the change.
 */
package com.miterex.corporate.settings.directorLoan;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/director-loan/setting")
public class DirectorLoanController {

	/**
	 * Root URL of the corporate API, taken from configuration; every endpoint below is built by
	 * appending a path to it.
	 */
	@Value(value = "${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping(value = { "/view" })
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/director-loan/view?id={id}";
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type raises ClassCastException here.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The remote service gets the caller's numeric user id in this header on every call from
		// this controller.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The {id} placeholder in endPoint is filled from the map by RestTemplate's URI template
		// expansion, not by string concatenation.
		ResponseEntity<DirectorLoanDto> exchangeView = template.exchange(endPoint, HttpMethod.GET, req,
				DirectorLoanDto.class, Collections.singletonMap("id", id));
		DirectorLoanDto directorLoanDto = exchangeView.getBody();
		model.addAttribute("directorLoanView", directorLoanDto);
		return "corporate/contents/settings/directorLoan/view";
	}

	@GetMapping(value = { "/create" })
	public String getTemplate() {
		return "corporate/contents/settings/directorLoan/create";
	}

	@PostMapping(value = { "/save" })
	public String save(Model model, HttpServletRequest request, DirectorLoanDto directorLoanDto) {
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit details (username, module, client IP) travel as query parameters, concatenated
		// straight into the URL rather than passed as template variables.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/director-loan/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// A null id marks a new record, so only the created fields are stamped; an existing id
		// stamps only the modified fields, leaving creation data as bound from the form.
		if (directorLoanDto.getId() != null) {
			directorLoanDto.setModifiedBy(String.valueOf(user.getId()));
			directorLoanDto.setModifiedDate(new Date());
		} else {
			directorLoanDto.setCreatedBy(Long.toString(user.getId()));
			directorLoanDto.setCreatedDate(new Date());
		}
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The DTO, with the audit fields just set, is serialized to JSON as the POST body.
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(directorLoanDto), header);
		ResponseEntity<DirectorLoanDto> exchangeView = template.exchange(entryPoint, HttpMethod.POST, req,
				DirectorLoanDto.class);
		DirectorLoanDto heads = exchangeView.getBody();

		// The save response is not shown to the user; the browser is sent to the list endpoint,
		// which fetches fresh data.
		return "redirect:/director-loan/setting/list";
	}

	@GetMapping(value = { "/edit" })
	public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/director-loan/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ResponseEntity<DirectorLoanDto> exchangeView = template.exchange(endPoint, HttpMethod.GET, req,
				DirectorLoanDto.class, Collections.singletonMap("id", id));
		DirectorLoanDto directorLoan = exchangeView.getBody();
		model.addAttribute("directorLoanEdit", directorLoan);
		return "corporate/contents/settings/directorLoan/create";
	}

	@GetMapping(value = { "/list" })
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/director-loan/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The anonymous ParameterizedTypeReference keeps the List element type at runtime so the
		// JSON array is read as DirectorLoanDto objects.
		ResponseEntity<List<DirectorLoanDto>> exchangeView = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<DirectorLoanDto>>() {
				});
		List<DirectorLoanDto> directorLoanList = exchangeView.getBody();
		model.addAttribute("directorLoanList", directorLoanList);
		return "corporate/contents/settings/directorLoan/list";
	}


	@GetMapping(value = { "/remove" })
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Removal goes through an HTTP GET; besides the audit details used by save, this URL also
		// carries userId.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/director-loan/remove?id={id}&userName="
				+ user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/director-loan/setting/list";
	}
	
}
