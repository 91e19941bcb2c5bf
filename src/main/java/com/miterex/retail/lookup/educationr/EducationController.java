/*
 * Serves the education settings pages by forwarding each browser request to the retail backend
 * over REST, then rendering a template or redirecting on the reply. Every handler builds its URL
 * from the configured retail base URL and calls the shared RestTemplate, and it reads the
 * logged-in UserPrincipal from the Spring Security context where it needs the user's identity.
 * Save stamps audit fields on the DTO, serialises it through JsonHandler and posts it. List, edit
 * and view fetch data into the Model for a template. Save and delete end with a redirect, so the
 * browser lands on a fresh GET of the list page.
 */
package com.miterex.retail.lookup.educationr;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/content/setting/education")
public class EducationController {

    /**
     * Root of the retail backend, injected from lms.services.module.retail.api.base-url. Every
     * path below starts with a slash and is appended to it, so a trailing slash in the property
     * would give a double slash in each URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * Shared RestTemplate bean; each handler makes exactly one synchronous exchange through it.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Builds outgoing headers and JSON bodies: save uses both setHeader and convertToJSON, list
     * uses only setHeader.
     */
    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Binds an empty EducationDto under the name education for the form template. Edit renders the
     * same create template under the same attribute name.
     */
    @GetMapping("/create")
    public String create(@ModelAttribute("education") EducationDto educationDto){

        return "retail/contents/settings/education/create";
    }



    @PostMapping("/create")
    public String save(EducationDto educationDto,
                       HttpServletRequest request){
        // Assumes an authenticated session whose principal is a UserPrincipal; an anonymous or
        // other principal type makes this cast throw ClassCastException.
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // User name, module and client IP travel as query parameters, not in the JSON body.
        String endPoint = RETAIL_BASE_URL + "/api/retail/setting/education/save?userName=" +
                userPrincipal.getUsername() + // current userName
                "&moduleName=" + userPrincipal.getModule () + // current module
                "&system_ip=" + request.getRemoteAddr (); // current ip address

        // A non-null id marks an existing record, so only the modified fields are set and the
        // created fields keep whatever the form sent. Example: id 7 with user 12 gives modifiedBy
        // "12" and modifiedDate now; a null id sets createdBy "12" and createdDate instead.
        if (educationDto.getId() != null) {
            educationDto.setModifiedBy (String.valueOf (userPrincipal.getId ()));
            educationDto.setModifiedDate (new Date ());
        } else {
            educationDto.setCreatedBy (String.valueOf (userPrincipal.getId ()));
            educationDto.setCreatedDate (new Date ());
        }

        // The user id also goes in a user-id header, the same header the list call sends.
        HttpHeaders headers = jsonHandler.setHeader (Collections.singletonMap ("user-id", String.valueOf (userPrincipal.getId ())));
        // The body is already JSON text from JsonHandler, so the entity is typed as String rather
        // than EducationDto.
        HttpEntity<String> request1 = new HttpEntity<> (jsonHandler.convertToJSON (educationDto), headers);
        // With RestTemplate's default error handler, a 4xx or 5xx reply throws here, so the
        // redirect is reached only after the backend accepts the save.
        ResponseEntity<EducationDto> object = template.exchange (endPoint, HttpMethod.POST, request1, EducationDto.class);
        EducationDto educationDto1 = object.getBody ();
        return "redirect:/retail/content/setting/education/list";
    }


    @RequestMapping("/list")
    public String educationList(Model model){
        String endpoint = RETAIL_BASE_URL + "/api/retail/setting/education/list";
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders headers = jsonHandler.setHeader (Collections.singletonMap ("user-id", String.valueOf (userPrincipal.getId ())));
     HttpEntity<String> requesst = new HttpEntity<> (headers);
        // The empty anonymous ParameterizedTypeReference subclass keeps the generic type
        // List<EducationDto>, so the JSON array is read into DTOs rather than raw maps.
        ResponseEntity<List<EducationDto>> res = template.exchange (endpoint, HttpMethod.GET, requesst, new ParameterizedTypeReference<List<EducationDto>> () {
        });
        List<EducationDto> list = res.getBody();
        // The template reads the list under educations; a null body is passed on unchanged.
        model.addAttribute ("educations", list);
        return "retail/contents/settings/education/education";
    }


    @GetMapping("/edit")
    public String edit(Model model,
                       @RequestParam ("id") String id){
        String endPoint = RETAIL_BASE_URL + "/api/retail/setting/education/edit?id={id}";
        // RestTemplate expands the id into the {id} variable from the map and encodes it. The
        // request entity is null, so no body and no user-id header are sent.
        ResponseEntity<EducationDto> response = template.exchange (endPoint, HttpMethod.GET, null, EducationDto.class, Collections.singletonMap ("id", id));
        EducationDto educationDto = response.getBody();
        model.addAttribute ("education",educationDto);
        return "/retail/contents/settings/education/create";
    }

    @GetMapping("/view")
    public String view(Model model,
                       @RequestParam("id")String id){
        String endPoint = RETAIL_BASE_URL + "/api/retail/setting/education/view?id={id}";
        ResponseEntity<EducationDto> response = template.exchange (endPoint, HttpMethod.GET, null, EducationDto.class, Collections.singletonMap ("id", id));
        EducationDto educationDto = response.getBody();
        // The view template reads this record under educationDto, whereas edit uses education.
        model.addAttribute ("educationDto", educationDto);
        return "/retail/contents/settings/education/view";
    }

    @GetMapping("/delete")
    public String delete(@RequestParam ("id") String id,
                         HttpServletRequest request){
        // Delete runs as a GET. The id is filled into {id} from the map, while the user fields are
        // joined straight into the URL string.
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/setting/education/delete?id={id}" +
                                                                   "&userName=" + userPrincipal.getUsername() + // current userName
                                                                   "&userId=" + userPrincipal.getId() + // current user id
                                                                   "&moduleName=" + userPrincipal.getModule () + // current module
                                                                   "&system_ip=" + request.getRemoteAddr (); // current ip address
        ResponseEntity<Boolean> exchange = template.exchange (endPoint, HttpMethod.GET, null, Boolean.class, Collections.singletonMap ("id", id));
        boolean body = exchange.getBody();

        return "redirect:/retail/content/setting/education/list";
    }


}
