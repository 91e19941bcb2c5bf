/*
 * Serves the corporate head pages by relaying each request to the corporate API under
 * CORPORATE_BASE_URL and rendering what comes back. Every handler reads the signed-in user from
 * the Spring Security context, sends that user's id in a user-id header built by jsonHandler, and
 * calls the API through the shared RestTemplate. The read handlers put the response into the Model
 * for a template. The create POST and remove handlers discard the response body and redirect to
 * /list, so the browser reloads the list with a fresh GET.
 */
package com.miterex.corporate.navigationsettings.head;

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
@RequestMapping("corporate/head")
public class HeadController {
	
    /**
     * Configured root of the corporate API; each endpoint path below starts with a slash and is
     * appended directly, so a trailing slash here would give a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String  CORPORATE_BASE_URL;
	
    @Autowired
    private RestTemplate template;
    
    @Autowired
    private JsonHandler    jsonHandler;

    
    
    
    @GetMapping({"/view" })
    public String view(Model model, @RequestParam(value = "headId", required = true) String headId) {
       
    	// {headId} is a URI template variable, filled and encoded by exchange from the map passed
    	// below rather than by string concatenation.
    	String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/view?id={headId}";
    	
    	// The cast throws ClassCastException if the authenticated principal is of any type other
    	// than UserPrincipal.
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        
        // getBody() returns null when the API sends an empty body, and the view then receives a
        // null headtype.
        Head headview =  template.exchange(endPoint, HttpMethod.GET, req, Head.class, Collections.singletonMap("headId", headId)).getBody();
        
        
        // Stored under the name headtype here, while edit stores the same kind of object as head.
        model.addAttribute("headtype", headview);
        
        return "corporate/contents/navigationSettings/head/view";
    }
    
    
    @GetMapping({"/create" })
    public String create() {
       

        // Renders the form with no head attribute; edit fills this same template with a fetched
        // head.
        return "corporate/contents/navigationSettings/head/create";
    }
    
    @PostMapping({"/create" })
    public String save(Model model, HttpServletRequest request,Head head) {
       

    	 String entryPoint =   CORPORATE_BASE_URL + "/api/corporate/navsetting/head/save";
    	  
    	  UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The creator id and date are set here on every save, replacing any values bound from the
        // form fields.
        head.setCreatedBy(Long.toString(user.getId()));
      
        head.setCreatedDate(new Date());

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The head is serialized by jsonHandler into the request body and sent with the same
        // user-id header as the reads.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(head), header);
        Head heads = template.exchange(entryPoint, HttpMethod.POST, req, Head.class).getBody();
    	
        return "redirect:/corporate/head/list";
    }
    
    
    @GetMapping({"/list" })
    public String headlist(Model model) {
    	String  entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        
    	// The anonymous ParameterizedTypeReference subclass keeps the List<Head> element type at
    	// runtime, so the response is mapped to Head objects rather than to maps.
    	List<Head> headList = template.exchange(entryPoint,HttpMethod.GET,req , new ParameterizedTypeReference<List<Head>>() {}).getBody();
    	model.addAttribute("headList",  headList);
    	return "corporate/contents/navigationSettings/head/headType";
    }
    
    
    @GetMapping({"/edit" })
    public String edit(Model model, @RequestParam(value = "headId", required = true) String headId) {
       
      	String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/view?id={headId}";
    	
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
    	Head head = template.exchange(endPoint, HttpMethod.GET, req, Head.class, Collections.singletonMap("headId", headId)).getBody();
    	
    	model.addAttribute("head", head);

        // Reuses the create template, now with the fetched head under the attribute head.
        return "corporate/contents/navigationSettings/head/create";
    }
    
    
    @GetMapping({"/remove" })
    public String remove(@RequestParam(value = "headId", required = true) String headId) {
       
        String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/remove?id={headId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The remove call is a GET, and its String response is discarded; only the redirect
        // reaches the user.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("headId", headId));
       
        return "redirect:/corporate/head/list";
    }
    
    
}
