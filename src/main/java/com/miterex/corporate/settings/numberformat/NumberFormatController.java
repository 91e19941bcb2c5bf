/*
 * Spring MVC controller that serves the number format settings pages by forwarding each request to
 * the corporate API over REST and placing the results into view models. Every handler reads the
 * logged-in UserPrincipal from the security context and sends its id as a "user-id" header built
 * by JsonHandler. List, view and edit fetch data with GET and render a template. Save and remove
 * call the API and then redirect to the list page, so the browser reloads fresh data. Edit reuses
 * the create template, and save decides between create and update by whether the submitted id is
 * null.
 */
package com.miterex.corporate.settings.numberformat;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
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
@RequestMapping("/corporate/numberformat/")
public class NumberFormatController {

	/**
	 * Base address of the corporate API, resolved from configuration at startup; every endpoint in
	 * this class is built by appending a fixed path to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	 private JsonHandler jsonHandler;
	
	/**
	 * Used only by edit, to fill the branch choices on the form.
	 */
	@Autowired
	BranchService branchService;
	
	@GetMapping("/view")
	public String view(Model model,@RequestParam(value="id", required=true) String id) {
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/numberformat/view?id={id}";
		// Assumes the authenticated principal is a UserPrincipal; any other principal type makes
		// this cast throw ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The {id} placeholder in the endpoint is filled from the singleton map by RestTemplate's
		// URI template expansion, so id=5 requests .../numberformat/view?id=5.
		NumberFormat numberformat = template.exchange(endPoint, HttpMethod.GET, req, NumberFormat.class,Collections.singletonMap("id", id)).getBody();
		model.addAttribute("numberformat", numberformat);
	       return "corporate/contents/settings/numberformat/view";		
	}
	
	/**
	 * Renders the form without adding any model attributes, so the submitted object reaches save
	 * with no id and is treated as new.
	 */
	@GetMapping("/create")
    public String create(Model model) {
        return "corporate/contents/settings/numberformat/create"; 
    }
	
	/**
	 * Spring binds the form fields onto numberformat; the same handler serves both new records and
	 * edits submitted from the edit page.
	 */
	@PostMapping("/create")
    public String save(Model model,HttpServletRequest request,NumberFormat numberformat){
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/numberformat/save";
		// A null id marks a new record, so only the created audit fields are set; otherwise only
		// the modified fields are stamped, and the server is left to keep the original creator.
		if (numberformat.getId() == null) {
			numberformat.setCreatedBy(Long.toString(user.getId()));
			numberformat.setCreatedDate(new Date());
		} else {
			numberformat.setModifiedBy(Long.toString(user.getId()));
			numberformat.setModifiedDate(new Date());
		}
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The bound object is serialised to a JSON string and sent as the body, with the user-id
        // header attached.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(numberformat),header);
        NumberFormat ind = template.exchange(entryPoint, HttpMethod.POST, req, NumberFormat.class).getBody();
        // Redirecting instead of rendering means a browser refresh repeats the list GET, not this
        // POST.
        return "redirect:/corporate/numberformat/list"; 
     }
	
	@GetMapping("/list")
    public String numberformatList(Model model){
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/numberformat/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic List<NumberFormat>
        // type at runtime, so the JSON array is turned into NumberFormat objects rather than maps.
        List<NumberFormat> numberformatList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<NumberFormat>>() {}).getBody();
        model.addAttribute("numberformatList",numberformatList);
        return "corporate/contents/settings/numberformat/numberformat";
    }
	
	/**
	 * Loads the record through the same API call as view, then renders the create template so the
	 * form is pre-filled, including the id that makes save perform an update.
	 */
	@GetMapping("/edit")
	public String edit(Model model,@RequestParam(value="id", required=true) String id) {
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/numberformat/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		NumberFormat numberformat = template.exchange(endPoint, HttpMethod.GET, req, NumberFormat.class,Collections.singletonMap("id", id)).getBody();
		// The branch list comes from BranchService rather than the corporate API.
		List<Branch> branchList = branchService.getBranchList();
		model.addAttribute("branchList", branchList);
		model.addAttribute("numberformat", numberformat);
	       return "corporate/contents/settings/numberformat/create";		
	}
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value="id", required=true) String id){
		String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/numberformat/remove?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The response body is read as a String and not used; only the call itself matters before
        // redirecting.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/numberformat/list";
	}
	
}
