/*
 * Manages net-worth-particular settings pages by forwarding requests to the corporate service and
 * rendering the replies. Save and remove read the current UserPrincipal and pass user name, module
 * and client address in the query; save also sends the user id in a user-id header. The update,
 * list and view handlers call the service with no request entity and attach no user details.
 * Create and update share one form template. Save and remove return to the list with a redirect.
 */
package com.miterex.corporate.settings.networthparticular;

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
@RequestMapping("/net/worth/particular")
public class NetWorthParticularController 
{
	/**
	 * Base address of the corporate service from configuration; every endpoint here appends an
	 * /api/net/worth/particular path to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
	@GetMapping("/create")
	public String create() 
	{
		return "corporate/contents/settings/networthparticular/create";
	}
	
	@PostMapping("/save")
    public String save(NetWorthParticular netWorthParticular, HttpServletRequest request) 
	{
		// Requires an authenticated UserPrincipal; other principal types make this cast throw.
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endpoint = CORPORATE_BASE_URL + "/api/net/worth/particular/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		
		// A non-null id means update and stamps only the modified pair; a null id means insert and
		// stamps only the created pair with the current user's id as text.
		if(netWorthParticular.getId() != null) 
		{
			//update
			netWorthParticular.setModifiedBy(String.valueOf(user.getId()));
			netWorthParticular.setModifiedDate(new Date());
		}else 
		{
			//Insert
			netWorthParticular.setCreatedBy(Long.toString(user.getId()));
			netWorthParticular.setCreatedDate(new Date());
		}
		
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(netWorthParticular), header);
		// The reply is read as a String and not inspected; reaching the redirect only needs
		// exchange not to throw.
		String result = template.exchange(endpoint, HttpMethod.POST, req, String.class).getBody();
		
		return "redirect:/net/worth/particular/list";
		
	}
	
	@GetMapping("/update")
	public String update(Model model, @RequestParam("id") long id) 
	{
		// The number is concatenated straight into the query, for example id 7 gives get?id=7.
		String endpoint = CORPORATE_BASE_URL + "/api/net/worth/particular/get?id=" + id;
		// A null request entity sends the GET with no body and no custom headers, so no user-id
		// header goes with it.
		NetWorthParticular netWorthParticular = template.exchange(endpoint, HttpMethod.GET, null, NetWorthParticular.class).getBody();
		model.addAttribute("netWorthParticular", netWorthParticular);
		// Renders the create template, here filled from netWorthParticular, so one form serves
		// both new and existing entries.
		return "corporate/contents/settings/networthparticular/create";
	}
	
	@GetMapping("/list")
	public String list(Model model) 
	{
		String endpoint = CORPORATE_BASE_URL + "/api/net/worth/particular/list";
		// The ParameterizedTypeReference keeps the element type so the JSON array becomes a
		// List<NetWorthParticular>.
		List<NetWorthParticular> netWorthParticulars = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<NetWorthParticular>>() {}).getBody();	
		model.addAttribute("netWorthParticulars", netWorthParticulars);
		return "corporate/contents/settings/networthparticular/list";
	}
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam("id") long id) 
	{
		String endpoint = CORPORATE_BASE_URL + "/api/net/worth/particular/get?id=" + id;
		NetWorthParticular netWorthParticular = template.exchange(endpoint, HttpMethod.GET, null, NetWorthParticular.class).getBody();	
		model.addAttribute("netWorthParticular",netWorthParticular);
		return "corporate/contents/settings/networthparticular/view";
	}
	
	@GetMapping("/remove")
	public String delete(@RequestParam("id") long id, HttpServletRequest request) 
	{
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endpoint = CORPORATE_BASE_URL + "/api/net/worth/particular/delete?id=" + id + "&userName=" + user.getUsername() + "&userId=" + user.getId()
				+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		// The service answers with a Boolean that is unboxed into result before the redirect.
		boolean result = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class).getBody();		
		return "redirect:/net/worth/particular/list";
	}
	
}
