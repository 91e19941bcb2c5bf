/*
 * Serves the bank lookup pages under /retail/bank/bank-type by forwarding each request to the
 * retail API's bank endpoints and rendering the reply with a view template. Each handler reads the
 * signed-in UserPrincipal from the Spring Security context and passes its id in a "user-id" header
 * built by JsonHandler. The create and edit pages use one form template; the POST to /create
 * stores new and changed records alike. Save and remove end with a redirect to the list page.
 */
package com.miterex.retail.lookup.bankr;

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
@RequestMapping(value = "/retail/bank/bank-type")
public class BankrController {

	/**
	 * Retail API base address from configuration; every endpoint path is appended to it.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
	
	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	
	

	/**
	 * {bank} in the URL is replaced from the map handed to exchange.
	 */
	@GetMapping(value = { "/view" })
	public String view(Model model,
			@RequestParam(value = "bank", required = true) String bank) {

		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/bank/view?id={bank}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<BankDto> res = template.exchange(endPoint, HttpMethod.GET, req,
				BankDto.class, Collections.singletonMap("bank", bank));

		BankDto bankdto = res.getBody();

		

		// The detail template expects the record under "bankDto".
		model.addAttribute("bankDto", bankdto);
		return "retail/contents/settings/bank/view";
	}

	/**
	 * Returns the blank form; edit reuses this template with a loaded record.
	 */
	@GetMapping(value = { "/create"})
	public String create() {
		return "retail/contents/settings/bank/create";
	}
	
	
	/**
	 * Form fields are bound onto bankDto by name.
	 */
	@PostMapping(value = { "/create"})
	public String  save(Model model, HttpServletRequest request, BankDto bankDto){
	
		
	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
			.getAuthentication().getPrincipal();
	
	// User name, module and client IP go into the query string directly.
	String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/bank/save?userName="+ user.getUsername() + "&moduleName="+ user.getModule()+ "&system_ip=" + request.getRemoteAddr();
	
	// A null, empty or all-space bankId marks a new bank, so createdBy and createdDate are set;
	// any other id, say "B3" with user id 7, sets modifiedBy to "7" and modifiedDate to now.
	if (StringUtils.isNotBlank(bankDto.getBankId())) {
		bankDto.setModifiedBy(String.valueOf(user.getId()));
		bankDto.setModifiedDate(new Date());

	} else {
		bankDto.setCreatedBy(String.valueOf(user.getId()));
		bankDto.setCreatedDate(new Date());

	}

	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	// The filled DTO travels as the JSON body of the POST.
	HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(bankDto), header);

	ResponseEntity<BankDto> res = template.exchange(entryPoint, HttpMethod.POST, req, BankDto.class);

	BankDto savedBank = res.getBody();

	// Post-redirect-get: reloading after save shows the list without posting again.
	return "redirect:/retail/bank/bank-type/list";
	}

	

	@GetMapping(value = { "/list" })
	public String bankList(Model model) {
		
		String entryPoint =RETAIL_BASE_URL + "/api/retail/lookup/bank/list";
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The type reference preserves List<BankDto> so each array element binds to a BankDto.
		ResponseEntity<List<BankDto>> response = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<BankDto>>() {});
		
		List<BankDto> bankList = response.getBody();
		model.addAttribute("bankList", bankList);
		
		
		return "retail/contents/settings/bank/bank";
	}

	/**
	 * Fetches through the view endpoint, then puts the bank under "bank" in the create form so it
	 * is saved as an update.
	 */
	@GetMapping(value = { "/edit" })
	public String edit(Model model,
			@RequestParam(value = "bank", required = true) String bank) {

		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/bank/view?id={bank}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<BankDto> res = template.exchange(endPoint, HttpMethod.GET, req,
				BankDto.class, Collections.singletonMap("bank", bank));

		BankDto bankDto = res.getBody();

		model.addAttribute("bank", bankDto);
		return "retail/contents/settings/bank/create";
	}
	
	@GetMapping(value = { "/remove" })
	public String remove(@RequestParam(value = "bank", required = true) String bank, HttpServletRequest request) {

		// The principal supplies the name, id and module sent with the remove call.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// the id is passed as a URI variable so it gets encoded
		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/bank/remove?id={bank}&userName=" + user.getUsername()
				+ "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ResponseEntity<String> res = template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("bank", bank));

		// The service reply is not read; the browser goes back to the refreshed bank list.
		return "redirect:/retail/bank/bank-type/list";
	}
		
	
	
	
	
	
	
	
	
	
	
	
}
