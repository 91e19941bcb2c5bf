/*
 * Provides the constitution settings pages under /corporate/settings/constitution by calling the
 * corporate API with RestTemplate. Each handler takes the UserPrincipal from the security context
 * and sends its id as a "user-id" header. Reads put a ConstitutionSetting or a list into the
 * Model. Save and remove redirect to /list. Unlike the other settings handlers in this package,
 * save always stamps the created fields and sends no audit query parameters, and remove passes
 * only the id.
 */
package com.miterex.corporate.settings.constitution;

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
@RequestMapping("/corporate/settings/constitution")
public class ConstitutionSettingController {
	
	/**
	 * Corporate API base, injected from configuration. Every endpoint in this class is this value
	 * followed by an "/api/..." path.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam( value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/constitution/view?id={id}";
		// The security principal is cast to UserPrincipal. Any other type, such as an anonymous
		// principal, throws here.
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		// The singleton map supplies the {id} variable. For example, id "3" becomes
		// .../constitution/view?id=3.
		ConstitutionSetting constitution = template.exchange(endPoint, HttpMethod.GET, req, ConstitutionSetting.class, Collections.singletonMap("id", id)).getBody();
		model.addAttribute("constitution", constitution);
		return "corporate/contents/settings/constitution/view";
	}
	
	@GetMapping("/create")
	public String create(Model model) {
		
		return "corporate/contents/settings/constitution/create";
	}
	
	/**
	 * The form fields are bound into constitution. The POST path matches the GET /create page that
	 * shows the form.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request, ConstitutionSetting constitution) {
		
	
		String entryPoint =  CORPORATE_BASE_URL + "/api/corporate/settings/constitution/save";
		 UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
	                .getAuthentication().getPrincipal();
		 // The created fields are set on every save, whatever the id. A record opened through
		 // /edit and saved again is therefore given the current user and time as its creator.
		 constitution.setCreatedBy(Long.toString(user.getId()));
		constitution.setCreatedDate(new Date());
			
			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			
			// The record goes as a JSON string, with no query parameters. The user is identified
			// only through the header.
			HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(constitution), header);
			ConstitutionSetting ind = template.exchange(entryPoint, HttpMethod.POST, req, ConstitutionSetting.class).getBody();
		return "redirect:/corporate/settings/constitution/list";
}
	
	/**
	 * The list is fetched with a typed reference so the elements are ConstitutionSetting objects.
	 * It is rendered by the "constitutiontype" template under the "constitutionList" attribute.
	 */
	@GetMapping("/list")
	public String natureofbusinesslist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/settings/constitution/list";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<ConstitutionSetting> constitutionList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ConstitutionSetting>>(){}).getBody();
		
		model.addAttribute("constitutionList", constitutionList);
		return "corporate/contents/settings/constitution/constitutiontype";
	}
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/constitution/view?id={id}";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		ConstitutionSetting constitution = template.exchange(endPoint, HttpMethod.GET, req, ConstitutionSetting.class, Collections.singletonMap("id", id)).getBody();
		
		model.addAttribute("constitution", constitution);
		
		// The create form is reused with the fetched record in the "constitution" attribute, so
		// the fields appear filled in.
		return "corporate/contents/settings/constitution/create";
	}
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id) {
		// Only the id is sent to the remove endpoint. Apart from the user-id header, no user or
		// address details are included.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/constitution/remove?id={id}";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);

		// The String response is discarded. The handler redirects once the call returns.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

		return "redirect:/corporate/settings/constitution/list";
	}

}
