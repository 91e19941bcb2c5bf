/*
 * Manages nature-of-risk settings pages by relaying each request to the corporate service and
 * returning a template or a redirect. Handlers other than create take the current UserPrincipal
 * from the security context and pass its id in a user-id header through the shared RestTemplate.
 * Save and remove also put the user name and module, taken from the principal, into the URL query.
 * They add the client address, read from the servlet request, to it as well. The list page, the
 * create and edit form, and the view page read their data from model attributes with loan-product
 * names. Both write paths end with a redirect back to the list.
 */
package com.miterex.corporate.settings.natureofrisks;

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
@RequestMapping("/corporate/nature/risks")
public class NatureRisksController {
	/**
	 * Base address of the corporate service from configuration; each endpoint below is this value
	 * followed by an /api/corporate/nature/risk path.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
    @GetMapping("/natureofrisks")
	public String list(Model model){
		// Assumes an authenticated UserPrincipal; any other principal type makes the cast below
		// throw.
		String endpoint = CORPORATE_BASE_URL+"/api/corporate/nature/risk/naturerisks";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<NatureRisks> natureRisksList = template.exchange(endpoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<NatureRisks>>() {	}).getBody();
		// The list template reads the entries under the attribute name loanproducts, so renaming
		// it here means changing the template too.
		model.addAttribute("loanproducts",natureRisksList);
		return "corporate/contents/settings/natureofrisks/natureofrisks";
	}
    @GetMapping("/create")
    public String create() {
		return "corporate/contents/settings/natureofrisks/create";
    }
    
    @PostMapping("/save")
    public String save(NatureRisks natureRisks, HttpServletRequest request) 
	{
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Audit details travel in the query: user name, module and the client address from
		// getRemoteAddr, while the user id goes in the user-id header below.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/nature/risk/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		
		// A non-null id marks an existing record and stamps only the modified pair; a null id
		// marks a new one and stamps only the created pair, e.g. user 42 inserting gets createdBy
		// "42".
		if(natureRisks.getId() != null) 
		{
			//update
			natureRisks.setModifiedBy(String.valueOf(user.getId()));
			natureRisks.setModifiedDate(new Date());
		}else 
		{
			//Insert
			natureRisks.setCreatedBy(Long.toString(user.getId()));
			natureRisks.setCreatedDate(new Date());
		}
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(natureRisks), header);
		// The service's answer is read as plain text, and the redirect follows whatever it says as
		// long as exchange does not throw.
		String result = template.exchange(endpoint, HttpMethod.POST, req, String.class).getBody();
		
		return "redirect:/corporate/nature/risks/natureofrisks";
		
	}   
    
    @GetMapping("/edit") 
	public String edit(Model model ,@RequestParam("id") String id) 
	{
		// Edit and view call the same editView endpoint and differ only in the attribute name and
		// the template they render.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/nature/risk/editView?id={id}";
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		NatureRisks natureRisk = template.exchange(endpoint, HttpMethod.GET, req, NatureRisks.class, Collections.singletonMap("id", id)).getBody();

		// The create form reads the record under loanProduct, which lets one template serve both
		// create and edit.
		model.addAttribute("loanProduct", natureRisk);
		System.out.println("form corporate : "+natureRisk);
		return "corporate/contents/settings/natureofrisks/create";
	}
    
    @GetMapping("/view") 
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/nature/risk/editView?id={id}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		NatureRisks natureRisk = template.exchange(endpoint, HttpMethod.GET, req, NatureRisks.class, Collections.singletonMap("id", id)).getBody();

		// The view template reads the record under loanProductview, a different name from the one
		// edit uses.
		model.addAttribute("loanProductview", natureRisk);
		return "corporate/contents/settings/natureofrisks/view";
	}
    @GetMapping("/remove")
	public String remove(Model model, @RequestParam("id") String id, HttpServletRequest request) 
	{

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// id is filled in from the uri variables so it gets encoded as a single query value
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/nature/risk/remove?id={id}" + "&userName=" + user.getUsername() + "&userId=" + user.getId()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		template.exchange(endpoint, HttpMethod.GET, req, String.class,Collections.singletonMap("id", id));

		// The response body of the remove call is not read; only an exception from exchange would
		// prevent this redirect.
		return "redirect:/corporate/nature/risks/natureofrisks";
	}
    
}
