/*
 * Serves the card account-type settings pages by forwarding each request to the card API service
 * and then rendering a view or redirecting. Every handler reads the signed-in UserPrincipal from
 * the Spring Security context and sends its id in a user-id header built by JsonHandler. Save and
 * remove also pass the user name, the module and the client's remote address to the service as
 * query parameters. View and edit fetch the same record but render different templates. Save and
 * remove end with a redirect to the list page, which reloads the list from the service.
 */
package com.miterex.cardgateway.lookup.accounttype;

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
@RequestMapping("/card/account-type")
public class AccountTypeController {

	/**
	 * Base URL of the card API service, read from configuration; every endpoint in this class is
	 * appended to it.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "accountType", required = true) String accountType) {
		// RestTemplate fills the {accountType} placeholder from the map passed to exchange,
		// matching on the key name, and encodes the value.
		String endPoint = CARD_BASE_URL + "/api/card/lookup/accountType/view?id={accountType}";
		// The cast requires the authentication principal to be a UserPrincipal; any other
		// principal type throws ClassCastException here.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		AccountTypeDto accountTypedto = template.exchange(endPoint, HttpMethod.GET, req, AccountTypeDto.class,
				Collections.singletonMap("accountType", accountType)).getBody();
		// Edit uses the same attribute name, so both templates find the record under the same key.
		model.addAttribute("accountType", accountTypedto);

		return "card/contents/settings/accountType/view";
	}

	@GetMapping("/create")
	public String create() {
		// Renders the form with no model data and makes no service call; edit renders this same
		// template with an existing record.
		return "card/contents/settings/accountType/create";
	}

	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, AccountTypeDto accountType) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The user name, module and remote address are joined into the URL as plain strings rather
		// than passed as template variables.
		String entryPoint = CARD_BASE_URL + "/api/card/lookup/accountType/save" + "?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-empty id marks an update, which stamps only the modified fields; an empty id marks
		// a new record, which gets the created fields instead. For example, id "7" sets modifiedBy
		// to the user's id and modifiedDate to now. The id must not be null, because length() is
		// called on it.
		if (accountType.getAccountTypeId().length() > 0) {
			accountType.setModifiedBy(String.valueOf(user.getId()));
			accountType.setModifiedDate(new Date());
		} else {
			accountType.setCreatedBy(String.valueOf(user.getId()));
			accountType.setCreatedDate(new Date());
		}
		// JsonHandler serializes the stamped DTO to JSON, and it is sent as the POST body together
		// with the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(accountType), header);
		AccountTypeDto ct = template.exchange(entryPoint, HttpMethod.POST, req, AccountTypeDto.class).getBody();
		return "redirect:/card/account-type/list";
	}

	@GetMapping("/list")
	public String accountTypeList(Model model) {
		String entryPoint = CARD_BASE_URL + "/api/card/lookup/accountType/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// ParameterizedTypeReference keeps the List element type at runtime, so each element of
		// the response is deserialized into an AccountTypeDto.
		List<AccountTypeDto> acList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<AccountTypeDto>>() {
				}).getBody();
		model.addAttribute("acList", acList);
		return "card/contents/settings/accountType/accountType";

	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "accountType", required = true) String accountType) {
		String endPoint = CARD_BASE_URL + "/api/card/lookup/accountType/view?id={accountType}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		AccountTypeDto acDto = template.exchange(endPoint, HttpMethod.GET, req, AccountTypeDto.class,
				Collections.singletonMap("accountType", accountType)).getBody();

		model.addAttribute("accountType", acDto);
		// Same lookup as view, but the record goes into the create form template so it is shown in
		// editable form.
		return "card/contents/settings/accountType/create";

	}

	/**
	 * Accepts POST from the browser but calls the service's remove endpoint with GET.
	 */
	@PostMapping("/remove")
	public String remove(@RequestParam(value = "accountType", required = true) String accountType,
			HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		String endPoint = CARD_BASE_URL + "/api/card/lookup/accountType/remove"
				+ "?id={accountType}&userName={userName}&moduleName={moduleName}&system_ip={systemIp}";

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// With positional varargs, RestTemplate fills the four placeholders in URL order: id,
		// userName, moduleName, system_ip. The String response body is not used.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, accountType, user.getUsername(),
				user.getModule(), request.getRemoteAddr());
		return "redirect:/card/account-type/list";
	}

}
