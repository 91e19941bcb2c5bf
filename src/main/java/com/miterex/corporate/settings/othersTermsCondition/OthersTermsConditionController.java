/*
 * Spring MVC controller for the "others terms and condition" settings, which proxies list, view,
 * create, edit, remove and active-list requests to the corporate API. Page handlers call two
 * private fetch helpers, getList and getSingleEntity, and put the results into the model under
 * "responseList" or "othTrmConDTO" for the Thymeleaf-style templates. Each outgoing request gets
 * its headers from getHttpHeaders, which carries the logged-in user's id, and its entity from
 * getHttpEntity, which adds a JSON body only when a DTO is given. Save and remove also pass the
 * user name, module and client IP as query parameters, and both redirect back to the list page.
 * getActiveList returns JSON directly instead of a view name.
 */
package com.miterex.corporate.settings.othersTermsCondition;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/corporate/others/terms/condition")
public class OthersTermsConditionController {


    /**
     * Base address of the corporate API from configuration; all endpoint strings below are built
     * by appending to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * This method shows the list of othersTermsCondition
     * @param model model
     * @return the html page
     */

    @GetMapping("/list")
    public String getListPage(Model model){

        List<OthersTermsCondition> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/othersTermsCondition/list";
    }

    /**
     * This method shows the view page of a single othersTermsCondition entity
     * @param id id
     * @param model model
     * @return the html page
     */

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id")Long id, Model model){

        // id is bound as a Long, so a missing or non-numeric id parameter fails request binding
        // before this line runs.
        OthersTermsCondition dto = getSingleEntity(id);
        model.addAttribute("othTrmConDTO", dto);
        return "corporate/contents/settings/othersTermsCondition/view";

    }


    /**
     * this method shows the create page
     * @param model model
     * @return the html page
     */

    @GetMapping("/create")
    public String getCreatePage(Model model){

        // An empty DTO gives the create form a bound object whose null id later makes save treat
        // the submission as a new record.
        model.addAttribute("othTrmConDTO", new OthersTermsCondition());
        return "corporate/contents/settings/othersTermsCondition/create";

    }

    /**
     * This method shows the edit page of othersTermsCondition
     * @param id id
     * @param model model
     * @return html page
     */

    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id")Long id, Model model){

        // Reuses the create template with a loaded DTO; its non-null id sends the later save down
        // the update branch.
        OthersTermsCondition dto = getSingleEntity(id);
        model.addAttribute("othTrmConDTO", dto);
        return "corporate/contents/settings/othersTermsCondition/create";

    }
    
    /**
     * this method handles create and update
     * @param reqDto requestModel
     * @return redirect to the list page
     */

    @PostMapping("/add")
    public String save(OthersTermsCondition reqDto, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and the caller's remote address are appended as query parameters for
        // the API alongside the JSON body; the remote address is whatever the servlet container
        // reports for the connection.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/others/terms/condition/create"
    	 		+"?userName="+user.getUsername()
    	 		+ "&moduleName="+user.getModule()
    	 		+ "&system_ip="+request.getRemoteAddr();
        // A null id means the form came from the create page: only the created fields are stamped,
        // and edits stamp only the modified fields.
        if(reqDto.getId() == null) {
        	reqDto.setCreatedBy(String.valueOf(user.getId()));
        	reqDto.setCreatedDate(new Date());
        } else {
        	reqDto.setModifiedBy(String.valueOf(user.getId()));
        	reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);

        HttpEntity<String> req = getHttpEntity(reqDto, header);

        // The response is not read; the redirect follows as soon as the call returns.
        template.exchange(endpoint, HttpMethod.POST, req, OthersTermsCondition.class);
        return "redirect:/corporate/others/terms/condition/list";
    }
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value="id", required=true) String id,HttpServletRequest request){

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The {id} placeholder is filled from the map passed to exchange below, while the user
		// name, user id, module and IP are concatenated straight into the string before expansion.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/others/terms/condition/delete?id={id}"
								+"&userName="+user.getUsername()
								+"&userId="+user.getId()
								+"&moduleName="+user.getModule()
								+ "&system_ip="+request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/others/terms/condition/list";
	}
    
    
    /**
     * Builds the single "user-id" header shared by every outgoing request in this class.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user) {

        return jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

    }


    /**
     * Builds the request entity for both GET and POST calls from this class.
     */
    private HttpEntity<String> getHttpEntity(OthersTermsCondition reqDto, HttpHeaders header) {

        // Callers pass null for GET requests, which yields a header-only entity with no body.
        if(reqDto == null){
            return new HttpEntity<>(header);
        }
        return new HttpEntity<>(jsonHandler.convertToJSON(reqDto), header);
    }


    /**
     * this method returns the list of entity
     * @return List<OthersTermsCondition>
     */

    private List<OthersTermsCondition> getList(){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/others/terms/condition/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders  header = getHttpHeaders(user);
        // null selects the header-only entity, since a list GET sends no body.
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<OthersTermsCondition>>() {}).getBody();
    }


    /**
     * this method returns a single entity
     * @param id entity id
     * @return OthersTermsCondition
     */

    private OthersTermsCondition getSingleEntity(Long id){

        // Here the id travels as a path segment, {id} being expanded from the map, whereas remove
        // passes it as a query parameter.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/others/terms/condition/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return template.exchange(endpoint, HttpMethod.GET, requestEntity,
                OthersTermsCondition.class, Collections.singletonMap("id", id)).getBody();
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<OthersTermsCondition> getActiveList(){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/others/terms/condition/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // Same generic type capture as getList, but against the API's active-only endpoint.
        return template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<OthersTermsCondition>>() {}).getBody();

    }


}
