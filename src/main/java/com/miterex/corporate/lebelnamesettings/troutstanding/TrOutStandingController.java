/*
 * Shows an outstanding record fetched from the corporate service on a form page, and posts edits
 * of it back to that service. create calls the fetch endpoint with a GET and puts the returned
 * body into the model as troutstanding for the create view. save binds the submitted form fields
 * into a TrOutStanding and sends it with the current user's id in a user-id header. It then
 * redirects to create, so the page reloads its data from the service.
 */
package com.miterex.corporate.lebelnamesettings.troutstanding;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/troutstanding")
public class TrOutStandingController {

  @Value("${lms.services.module.corporate.api.base-url}")
  private String CORPORATE_BASE_URL;

  @Autowired
  private RestTemplate  template;

  @Autowired
  private JsonHandler jsonHandler;
  
  
  @GetMapping("/create")
  public String create(Model model) {
    String endpoint = CORPORATE_BASE_URL + "/api/troutstandingupdate/fetch";
    // A null request entity sends no body or extra headers, and an error status from the service
    // makes RestTemplate throw, which nothing here catches.
    TrOutStanding trOutStanding = template.exchange(endpoint, HttpMethod.GET,
        null, TrOutStanding.class).getBody();
    model.addAttribute("troutstanding", trOutStanding);
    
    return "corporate/contents/lebelnamesettings/troutstandingupdate/create";
  }
  
  

  @PostMapping("/save")
  public String save(TrOutStanding trOutStanding) {
    String endpoint = CORPORATE_BASE_URL + "/api/troutstandingupdate/save";
    // The cast requires the authenticated principal to be a UserPrincipal, because its id supplies
    // the user-id header.
    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
      .getAuthentication().getPrincipal();
      
    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
      HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(trOutStanding), header);
      boolean status = template.exchange(endpoint, HttpMethod.POST,
      req, Boolean.class).getBody();
    // Redirecting after the post makes the browser load create with a GET, so refreshing the page
    // does not resubmit the form.
    return "redirect:/troutstanding/create";
  }
}
