/*
 * Backs the concern-type settings screens under /settings/concern-type. Each handler calls the
 * corporate API with RestTemplate, sending the logged-in user's id in a "user-id" header, and then
 * shows a view or redirects. Reads fill a ConcernTypeDto or a list of them into the Model. Save
 * and remove redirect to /list so the table reflects the change. The create page is shared by new
 * entries and edits.
 */
package com.miterex.corporate.settings.concernType;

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
@RequestMapping("/settings/concern-type")
public class ConcernTypeController {

	/**
	 * Corporate API root from configuration, prefixed to every endpoint path in this class.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/concern-type/view?id={id}";
		// The principal must be a UserPrincipal. Any other principal type makes this cast throw.
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The id map fills the {id} placeholder, so a request for id "5" calls
		// .../concern-type/view?id=5.
		ConcernTypeDto concernType = template.exchange(endPoint, HttpMethod.GET, req, ConcernTypeDto.class,
				Collections.singletonMap("id", id)).getBody();
		model.addAttribute("concernType", concernType);
		return "corporate/contents/settings/concernType/concern-type";
	}

	@GetMapping("/create")
	public String getTemplate() {
		return "corporate/contents/settings/concernType/create";
	}
	
	/**
	 * This handler receives the form from the create and edit pages and binds its fields into
	 * concernType.
	 */
	@PostMapping("/save")
	public String save(Model model,HttpServletRequest request, ConcernTypeDto concernType) {
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		// The audit details (user name, module, client IP) are added as query parameters. The
		// record itself travels as the JSON body.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/concern-type/save?userName="+user.getUsername()+
				"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr() ;
		 // A non-null id marks an existing record, which is stamped with the modifier. A null id
		 // marks a new record, which is stamped with the creator. In both cases the stamp is the
		 // user id as a string plus the current time.
		 if(concernType.getId() != null) {
			 concernType.setModifiedBy(String.valueOf(user.getId()));
			 concernType.setModifiedDate(new Date());
		 }else {
			 concernType.setCreatedBy(Long.toString(user.getId()));
			 concernType.setCreatedDate(new Date());
		 }
		 
		 HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		 HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(concernType), header);
		 ConcernTypeDto heads = template.exchange(entryPoint,HttpMethod.POST, req, ConcernTypeDto.class).getBody();
		 return "redirect:/settings/concern-type/list";
	}
	
	
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value="id", required=true) Long id) {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/concern-type/view?id={id}";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		ConcernTypeDto concernType = template.exchange(endPoint, HttpMethod.GET, req, ConcernTypeDto.class,
				Collections.singletonMap("id", id)).getBody();
		model.addAttribute("concernType", concernType);
		// The create template is rendered with the fetched record, so the form opens prefilled for
		// editing.
		return "corporate/contents/settings/concernType/create";
	}
	
	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/concern-type/list";
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);
		// The ParameterizedTypeReference lets the JSON array be converted to a typed
		// List<ConcernTypeDto>.
		List<ConcernTypeDto> concernType = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ConcernTypeDto>>() {}).getBody();
		model.addAttribute("concernTypeList", concernType);
		return "corporate/contents/settings/concernType/list";
	}
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
		// Only {id} is templated. The user name, user id, module and remote address are joined
		// onto the query string directly.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/concern-type/remove?id={id}&userName="
	              + user.getUsername() + "&userId="+user.getId()+ "&moduleName="+ user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<String>(header);

		// The reply is taken as a String and ignored. Only completion of the call matters before
		// redirecting.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

		return "redirect:/settings/concern-type/list";
	}
}
