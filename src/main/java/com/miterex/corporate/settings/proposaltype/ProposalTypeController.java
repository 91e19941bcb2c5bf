/*
 * Serves the proposal-type settings pages by passing each request on to the corporate service at
 * the configured base URL through the shared RestTemplate. Every handler reads the logged-in
 * UserPrincipal from the security context and sends its id in a user-id header built by
 * JsonHandler. The list page and the JSON endpoint both sort the returned items by name,
 * case-insensitively, with null names last. The create template also serves as the edit form: edit
 * fills the proposalType attribute, and save treats the DTO as an update or a new record depending
 * on whether proposalTypeId is set. Both save and remove redirect to the list afterwards.
 */
package com.miterex.corporate.settings.proposaltype;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Comparator;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposal-type")
public class ProposalTypeController {

	/**
	 * Every endpoint string is built by appending a path that starts with a slash to this base
	 * URL.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String accountTypeList(Model model) {

		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";

		// The cast requires the authenticated principal to be a UserPrincipal, or a
		// ClassCastException is thrown.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// The ParameterizedTypeReference keeps the element type, so the JSON array becomes
		// ProposalTypeDto objects rather than maps. The body can be null.
		List<ProposalTypeDto> proList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<ProposalTypeDto>>() {
				}).getBody();

		// The guard skips sorting when there is no body. For example, names "beta", "Alpha" and
		// null come out as Alpha, beta, null.
		if (null != proList) {
			proList.sort(Comparator.comparing(ProposalTypeDto::getName,
					Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		}

		// The attribute may be null when the service returned no body.
		model.addAttribute("proList", proList);
		return "corporate/contents/settings/proposal-type/proposalType";
	}

	/**
	 * No proposalType attribute is added here, so the shared create template renders blank.
	 */
	@GetMapping("/create")
	public String create(Model model) {
		return "corporate/contents/settings/proposal-type/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, ProposalTypeDto proposalType) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The username, module and the client's remote address travel as query parameters,
		// concatenated as they are.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/save" + "?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();

		// A non-null id marks an existing record, so only the modified fields are stamped and the
		// created fields keep whatever the form posted. A null id is stamped as newly created.
		if (proposalType.getProposalTypeId() != null) {
			proposalType.setModifiedBy(String.valueOf(user.getId()));
			proposalType.setModifiedDate(new Date());
		} else {
			proposalType.setCreatedBy(Long.toString(user.getId()));
			proposalType.setCreatedDate(new Date());
		}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The DTO is sent as a JSON string body produced by JsonHandler.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(proposalType), header);

		ProposalTypeDto ct = template.exchange(entryPoint, HttpMethod.POST, req, ProposalTypeDto.class).getBody();
		// The redirect runs once the exchange returns, whatever body came back.
		return "redirect:/corporate/proposal-type/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "proposalTypeId", required = true) String proposalTypeId) {
		// The {proposalTypeId} placeholder is filled from the map passed to exchange, so the
		// template expands and encodes it.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/view?id={proposalTypeId}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ProposalTypeDto proDto = template
				.exchange(endPoint, HttpMethod.GET, req, ProposalTypeDto.class,
						Collections.singletonMap("proposalTypeId", proposalTypeId))
				.getBody();
		// Loading the DTO into the create template prefills the form, and its proposalTypeId makes
		// the later save take the update branch.
		model.addAttribute("proposalType", proDto);
		return "corporate/contents/settings/proposal-type/create";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "proposalTypeId", required = true) String proposalTypeId) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/view?id={proposalTypeId}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ProposalTypeDto proposalTypeDto = template
				.exchange(endPoint, HttpMethod.GET, req, ProposalTypeDto.class,
						Collections.singletonMap("proposalTypeId", proposalTypeId))
				.getBody();
		// Same lookup as edit, rendered by the view template instead.
		model.addAttribute("proposalType", proposalTypeDto);
		return "corporate/contents/settings/proposal-type/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "proposalTypeId", required = true) String proposalTypeId, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// Only {proposalTypeId} is a template variable here. The user and address parameters are
		// appended as literal text, and the removal is requested with GET.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/remove?id={proposalTypeId}" + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class,
					Collections.singletonMap("proposalTypeId", proposalTypeId));
		return "redirect:/corporate/proposal-type/list";
	}

	/**
	 * Returns the same sorted list as the list page, but as a response body instead of a rendered
	 * view.
	 */
	@GetMapping("/get/list")
	public @ResponseBody List<ProposalTypeDto> getListOfProposalType() {
		try {
			String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";

			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			HttpHeaders header = jsonHandler
					.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(header);

			List<ProposalTypeDto> proList = template.exchange(endpoint, HttpMethod.GET, req,
					new ParameterizedTypeReference<List<ProposalTypeDto>>() {
					}).getBody();

			if (null != proList) {
				proList.sort(Comparator.comparing(ProposalTypeDto::getName,
						Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
			}

			return proList;
		} catch (Exception e) {
			// On any exception the message goes to stderr and control falls through to return
			// null.
			System.err.println(e.getMessage());
		}
		return null;

	}
}
