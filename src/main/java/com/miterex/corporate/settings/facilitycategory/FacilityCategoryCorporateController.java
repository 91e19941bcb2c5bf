/*
 * Serves the corporate settings pages for facility categories under /corporate/fundnonfund by
 * forwarding each action to the corporate API at the configured base URL through the shared
 * RestTemplate. Read handlers fetch categories and either place them in the model for a view
 * template or return them as JSON. Write handlers take the current UserPrincipal from the Spring
 * Security context, add user name, module and client IP as query parameters, and redirect back to
 * the list page. The create form and the update handler share one template, so a submitted
 * category that carries an id is saved as an edit.
 */
package com.miterex.corporate.settings.facilitycategory;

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
@RequestMapping("/corporate/fundnonfund")
public class FacilityCategoryCorporateController {


    /**
     * Root URL of the corporate API; every endpoint in this controller is this value plus an
     * /api/fundnonfund path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/list";

        // The anonymous ParameterizedTypeReference keeps the generic List<FacilityCategory> type,
        // so the JSON array is read into category objects rather than raw maps.
        List<FacilityCategory> facilityCategories = template.exchange(endpoint
                , HttpMethod.GET
                , null
                , new ParameterizedTypeReference<List<FacilityCategory>>() {
                }).getBody();

        model.addAttribute("fundNonFunds", facilityCategories);
        return "corporate/contents/settings/fundnonfund/fundnonfund";
    }

@GetMapping("/list/active")
@ResponseBody
public List<FacilityCategory> getActiveFacilityCategoryList() {
    String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/list/active";

    return template.exchange(endpoint
            , HttpMethod.GET
            , null
            , new ParameterizedTypeReference<List<FacilityCategory>>() {
            }).getBody();
}
    @GetMapping("/create")
    public String create() {
        return "corporate/contents/settings/fundnonfund/create";
    }

    @PostMapping("/save")
    public String save(FacilityCategory facilityCategory,
                       HttpServletRequest request) {

        // The cast requires the authenticated principal to be a UserPrincipal; its id, name and
        // module feed the audit fields, the header and the query string below.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/save?userName="+user.getUsername()+"&moduleName="+user.getModule()
                +"&system_ip="+request.getRemoteAddr();
        // A bound id means an existing record and gets only the modified stamp; a null id means a
        // new record and gets the created stamp. Both store the user id as text, so id 42 becomes
        // "42".
        if (facilityCategory.getId() != null) {
            facilityCategory.setModifiedBy(Long.toString(user.getId()));
            facilityCategory.setModifiedDate(new Date());
        } else {
            facilityCategory.setCreatedBy(Long.toString(user.getId()));
            facilityCategory.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(facilityCategory), header);

        // Assigning to a primitive boolean unboxes the reply, so the API must answer with a
        // non-null Boolean.
        boolean status = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return "redirect:/corporate/fundnonfund/list";
    }

    @GetMapping("/update")
    public String update(Model model, @RequestParam("id") String id) {

        String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/findbyid?id={id}";

        FacilityCategory facilityCategory = template.exchange(endpoint
                , HttpMethod.GET
                , null
                , FacilityCategory.class
                , Collections.singletonMap("id", id)).getBody();

        model.addAttribute("facilityCategory", facilityCategory);
        // Reuses the create form; the loaded id travels back through it, so save stamps it as
        // modified.
        return "corporate/contents/settings/fundnonfund/create";
    }

    @GetMapping("/delete")
    public String delete(@RequestParam("id") String id, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The placeholders are filled by position from the arguments to exchange, so their order
        // must stay id, userName, userId, moduleName, systemIp.
        String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/delete?id={id}"
                + "&userName={userName}"
                 +"&userId={userId}"
                + "&moduleName={moduleName}"
                +"&system_ip={systemIp}";

        boolean result = template.exchange(endpoint
                , HttpMethod.GET
                , null
                , Boolean.class
                , id, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();

        return "redirect:/corporate/fundnonfund/list";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam("id") String id) {
        String endpoint = CORPORATE_BASE_URL + "/api/fundnonfund/findbyid?id={id}";

        FacilityCategory facilityCategory = template
                .exchange(endpoint, HttpMethod.GET, null, FacilityCategory.class, Collections.singletonMap("id", id))
                .getBody();

        // The view template reads the category under fundNonFund, a different attribute name from
        // the edit form's.
        model.addAttribute("fundNonFund", facilityCategory);
        return "corporate/contents/settings/fundnonfund/view";
    }

}
