/*
 * Runs the borrower code settings pages as a thin proxy: each handler asks the corporate service,
 * through RestTemplate, for the data or change it needs and returns a template name or a redirect.
 * Every handler that calls the service takes the caller from the UserPrincipal in the security
 * context. The caller's id rides in a user-id header from JsonHandler, and for writes the name,
 * module and remote address ride in the query string. Save and remove end with a redirect to the
 * list, so the next page load is a plain GET.
 */
package com.miterex.corporate.settings.borrowerCode;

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
@RequestMapping("/borrowerCode/setting")
public class BorrowerCodeController {
	
    /**
     * Base address of the corporate service, resolved from configuration; paths under
     * /api/corporate/setting/borrowerCode are appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    
    @Autowired
	private JsonHandler jsonHandler;
    
    @GetMapping("/list")
	public String list(Model model) {
    	
    	final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/list";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // Codes go to the model in the order the service returns them, with no sorting; a null
        // body reaches the view as null.
        List<BorrowerCodeDto> borrowerCode =  template.exchange(entryPoint, HttpMethod.GET, req,
        		new ParameterizedTypeReference<List<BorrowerCodeDto>>() {}).getBody();
        model.addAttribute("borrowerCodeList", borrowerCode);
		return "corporate/contents/settings/borrowerCode/list";
	}
  
    
    @GetMapping("/create")
	public String create() {
		// Shows an empty form; no borrowerCode attribute is set here, unlike edit, which fills the
		// same template.
		return "corporate/contents/settings/borrowerCode/create";

	}
    
    @PostMapping("/create")
	public String save(Model model, HttpServletRequest request,BorrowerCodeDto borrowerCodeDto) {
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-null id means the form is updating a stored code, so only the modified fields are
		// stamped. Otherwise the created fields are set. Each case uses the current user id and
		// the current time.
		if(borrowerCodeDto.getId()!=null) {
			borrowerCodeDto.setModifiedBy(String.valueOf(user.getId()));
			borrowerCodeDto.setModifiedDate(new Date());
		}else {
			borrowerCodeDto.setCreatedBy(String.valueOf(user.getId()));
			borrowerCodeDto.setCreatedDate(new Date());
		}
		// The DTO is serialised after stamping, so the audit values are part of the request body.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(borrowerCodeDto), header);
		BorrowerCodeDto heads = template.exchange(entryPoint, HttpMethod.POST, req,
				BorrowerCodeDto.class).getBody();
		
		return "redirect:/borrowerCode/setting/list";
	}
    
  
    
    @GetMapping("/edit")
	public String edit(Model model,  @RequestParam(value = "id", required = true) String id) {
    	
    	// The {id} template variable is expanded from the map given to exchange.
    	final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/view?id={id}";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        BorrowerCodeDto borrowerCodeDto= template.exchange(endPoint, HttpMethod.GET, req,
        		BorrowerCodeDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("borrowerCode", borrowerCodeDto);
		// Same template as create, filled in from the borrowerCode attribute, so a submitted edit
		// reaches the save handler.
		return "corporate/contents/settings/borrowerCode/create";
		
	}
    
    @GetMapping("/view")
	public String view(Model model,  @RequestParam(value = "id", required = true) String id) {
    	
    	final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/view?id={id}";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        BorrowerCodeDto borrowerCodeDto= template.exchange(endPoint, HttpMethod.GET, req,
        		BorrowerCodeDto.class, Collections.singletonMap("id", id)).getBody();
        // Uses the same attribute name as edit, so the view and create templates read one key.
        model.addAttribute("borrowerCode", borrowerCodeDto);
		return "corporate/contents/settings/borrowerCode/view";
	}
    
	/**
	 * Removal is a GET that forwards the id and the caller's details to the service and ignores
	 * the reply body.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The values are joined into the URL as plain text, not through a placeholder.
		final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/remove?id="+id+"&userName="+user.getUsername()+"&userId="+user.getId()
		+"&moduleName="+user.getModule()+"&system_ip="+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/borrowerCode/setting/list";
	}

}
