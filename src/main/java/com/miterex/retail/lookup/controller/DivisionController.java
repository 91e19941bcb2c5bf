/*
 * Serves the division settings screens by forwarding each browser request to the remote retail API
 * through the injected RestTemplate, then passing the reply to a view template or a redirect.
 * Every handler reads the logged-in UserPrincipal from the Spring Security context and sends its
 * id in a "user-id" header built by JsonHandler. Create and edit render the same form template.
 * Save and remove end with a redirect to the list page, so the browser reloads current data after
 * each change.
 */
package com.miterex.retail.lookup.controller;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.models.DivisionDto;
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
@RequestMapping("/retail/division")
public class DivisionController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	
	@GetMapping("/create")
	public String create() {
		return "retail/contents/settings/division/create";
	}
	
	@PostMapping("/create")
	public String save(DivisionDto divisionDto, HttpServletRequest request) {
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type makes this line throw ClassCastException.
		UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The user name, module and client address travel in the query string, while the request
		// body carries only the DTO.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/division/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		
		// A null divisionId marks a new record and fills the created fields; a posted id such as 5
		// marks an update and fills the modified fields instead.
		if(divisionDto.getDivisionId()!=null) {
			divisionDto.setModifiedBy(String.valueOf(user.getId()));
			divisionDto.setModifiedDate(new Date());
		}else {
			divisionDto.setCreatedBy(String.valueOf(user.getId()));
			divisionDto.setCreatedDate(new Date());
		}
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		if(divisionDto.getDivisionId()==null) {
		divisionDto.setCreatedBy(String.valueOf(user.getId()));
		divisionDto.setCreatedBy(String.valueOf(user.getId()));
		divisionDto.setCreatedDate(new Date());
		}
		// JsonHandler turns the DTO into a JSON string, which is sent as the POST body together
		// with the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(divisionDto), header);
		DivisionDto loanType=template.exchange(entryPoint, HttpMethod.POST,req, DivisionDto.class).getBody();
		// Redirecting after the POST keeps a browser refresh of the next page from sending the
		// form again.
		return "redirect:/retail/division/list";
	}
	
	@GetMapping("/list")
	public String loanTypeList(Model model) {
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/division/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous ParameterizedTypeReference subclass keeps the generic List<DivisionDto>
		// type at runtime, so the JSON array is read as DivisionDto elements rather than plain
		// maps.
		List<DivisionDto> divisionDtoList = template
				.exchange(entryPoint, HttpMethod.GET,req, new ParameterizedTypeReference<List<DivisionDto>>() {
				}).getBody();
		model.addAttribute("divisionList", divisionDtoList);
		return "retail/contents/settings/division/list";
	}
	
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "divisionId", required = true) Integer divisionId) {
		
		// RestTemplate fills {divisionId} from the map passed to exchange below, so divisionId 12
		// requests "...view?id=12".
		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/division/view?id={divisionId}";
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		DivisionDto division = template.exchange(endPoint, HttpMethod.GET, req, DivisionDto.class,
				Collections.singletonMap("divisionId", divisionId)).getBody();
		model.addAttribute("divisionViewList", division);
		return "retail/contents/settings/division/view";
	}
	
	
	/**
	 * Fetches the record through the same view endpoint, then renders the create template with it
	 * in the model so the form opens with the stored values; save treats a DTO with a non-null
	 * divisionId as an update.
	 */
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "divisionId", required = true) Integer divisionId) {

		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/division/view?id={divisionId}";
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<String>(header);
		DivisionDto divisionDto = template.exchange(endPoint, HttpMethod.GET, req,DivisionDto.class, Collections.singletonMap("divisionId", divisionId)).getBody();
         model.addAttribute("dividionEditList", divisionDto);
		return "retail/contents/settings/division/create";
		
	}
	
	/**
	 * Deletion is requested over GET, with the id and the audit fields written straight into the
	 * query string; the returned body is read as a String and is not used.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "divisionId", required = true) Integer divisionId,HttpServletRequest request) {
		UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/division/remove?id="+divisionId+"&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<String>(header);
		template.exchange(endPoint, HttpMethod.GET,req, String.class, Collections.singletonMap("divisionId", divisionId));
		return "redirect:/retail/division/list";
	}
	
}
