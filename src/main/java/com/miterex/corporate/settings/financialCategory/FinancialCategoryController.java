/*
 * Serves the financial category settings pages by forwarding each request to the corporate API and
 * putting the reply into a server-side view. Every handler reads the logged-in UserPrincipal from
 * Spring Security's context and sends its id in a user-id header built by JsonHandler.setHeader.
 * Save and remove also pass the user name, module and client address as query parameters. List,
 * view and edit load data into the model, while save and remove call the backend and then redirect
 * to the list. Create and edit share one form view, and save uses the id to tell a create from an
 * update.
 */
package com.miterex.corporate.settings.financialCategory;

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
@RequestMapping(value = { "/financialCategory/setting" })
public class FinancialCategoryController {

	// Base address of the corporate API, read from configuration; every handler appends its
	// endpoint path to it.
	@Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
	@GetMapping("/list")
    public String list(Model model) {
       String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/list";
       // The cast needs the authenticated principal to be a UserPrincipal; an anonymous or other
       // principal type makes it throw ClassCastException.
       UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
       HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
       HttpEntity<String> req = new HttpEntity<>(header);
       // The anonymous ParameterizedTypeReference subclass keeps the generic
       // List<FinancialCategoryDto> type at runtime, so the JSON array is bound to DTOs; an empty
       // reply body leaves the attribute null.
       List<FinancialCategoryDto> financialCategoryDtos = template.exchange(entryPoint, HttpMethod.GET, req,
    		   new ParameterizedTypeReference<List<FinancialCategoryDto>>() {}).getBody();
       model.addAttribute("financialCategoryList", financialCategoryDtos);
       return "corporate/contents/settings/financialCategory/list";
   }
    
    @GetMapping("/create")
	public String create() {
    	return "corporate/contents/settings/financialCategory/create";
    }

    // Spring binds the posted form fields onto the DTO by property name, so a form without an id
    // field leaves id null.
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request,FinancialCategoryDto financialCategoryDto ) {
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/save?userName="
	            + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
	    HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
        // A non-null id marks an update, e.g. id 7 gets modifiedBy set to the user's id and
        // modifiedDate to now, while a null id gets the created fields instead.
        if(financialCategoryDto.getId()!=null) {
			financialCategoryDto.setModifiedBy(String.valueOf(user.getId()));
			financialCategoryDto.setModifiedDate(new Date());	
        }else {
			financialCategoryDto.setCreatedBy(String.valueOf(user.getId()));
			financialCategoryDto.setCreatedDate(new Date());	
        }
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(financialCategoryDto), header);
        FinancialCategoryDto heads = template.exchange(entryPoint, HttpMethod.POST, req, FinancialCategoryDto.class).getBody();
        // The redirect makes the browser load the list with a GET, so refreshing the page does not
        // resend the form.
        return "redirect:/financialCategory/setting/list";
    }

    
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value="id", required=true) String id) {
    	// {id} is a URI template variable filled from the map passed to exchange, the same backend
    	// lookup that view uses.
    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/view?id={id}";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
        HttpEntity<String> req = new HttpEntity<>(header);
        FinancialCategoryDto financialCategoryDto = template.exchange(endPoint, HttpMethod.GET, req,FinancialCategoryDto.class, 
        		Collections.singletonMap("id", id)).getBody();
        model.addAttribute("financialCategory", financialCategoryDto);
    	// Reuses the create form, prefilled from financialCategory; posting it with the id makes
    	// save stamp the modified fields.
    	return "corporate/contents/settings/financialCategory/create";
    }
    
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value="id", required=true) String id) {
    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/view?id={id}";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
        HttpEntity<String> req = new HttpEntity<>(header);
        FinancialCategoryDto financialCategoryDto = template.exchange(endPoint, HttpMethod.GET, req,FinancialCategoryDto.class, 
        		Collections.singletonMap("id", id)).getBody();
        model.addAttribute("financialCategory", financialCategoryDto);
    	return "corporate/contents/settings/financialCategory/view";
    }
    
    @GetMapping("/remove")
    public String remove(@RequestParam(value="id", required=true) String id, HttpServletRequest request) {
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	// Only id goes through template expansion; user name, user id, module and remote address
    	// are concatenated straight into the string.
    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/remove?id="
    			+ "{id}" + "&userName=" + user.getUsername() + "&userId=" + user.getId()
    			+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The removal is sent to the backend as a GET and its String reply is discarded before
        // returning to the list.
        template.exchange(endPoint, HttpMethod.GET, req, String.class,
        		Collections.singletonMap("id", id)).getBody();
    	return "redirect:/financialCategory/setting/list";
    }
}
