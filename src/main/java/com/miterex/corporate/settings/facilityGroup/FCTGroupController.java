/*
 * Handles create, list, view, update and delete pages for facility type groups under
 * /facility/type/group by calling the corporate service. Only save attaches a user-id header from
 * the security context; every other call sends a null request entity. Each service call is wrapped
 * in try/catch that prints the stack trace, and each handler still returns a view: save falls back
 * to the create form, delete always redirects to the list. Update reuses the create template with
 * a "fctGroup" attribute, and listForFacilitySummery returns the same group list as JSON instead
 * of a page.
 */
package com.miterex.corporate.settings.facilityGroup;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
@RequestMapping({"/facility/type/group"})
public class FCTGroupController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    @GetMapping({"/create"})
    public String create() {
        return "corporate/contents/settings/facilityTypeGroup/create";
    }

    @PostMapping({"/save"})
    public String save(FCTGroup fctGroup) {
        System.out.println("fct group : "+fctGroup);
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/facility/type/group/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(fctGroup), header);
            // Any failure, including an error status thrown by RestTemplate or a bad principal
            // cast, goes to the catch block.
            FCTGroup savedFctGroup = template.exchange(endpoint, HttpMethod.POST, req, FCTGroup.class).getBody();
            System.out.println("saved fct group : "+savedFctGroup);
        } catch (Exception e) {
            e.printStackTrace();
            // Renders the form directly rather than redirecting, so the page stays on create after
            // a failed save.
            return "corporate/contents/settings/facilityTypeGroup/create";
        }

        return "redirect:/facility/type/group/list";
    }

    @GetMapping({"/list"})
    public String list(Model model) {
        // The attribute is set inside the try, so on failure the list template receives no
        // "fctTypeGroups" at all; a null body sets it to null.
        List<FCTGroup> fctGroups = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/facility/type/group/list";
            fctGroups = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FCTGroup>>() {}).getBody();
            model.addAttribute("fctTypeGroups", fctGroups);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "corporate/contents/settings/facilityTypeGroup/list";
    }

    // @ResponseBody writes the returned list to the response through the message converters,
    // typically as JSON, instead of resolving a view.
    @GetMapping({"/list/fctsummery"})
    @ResponseBody
    public List<FCTGroup> listForFacilitySummery(Model model) {
        // The empty-list default means a failed call returns [] to the caller; a null body from
        // the service still returns null.
        List<FCTGroup> fctGroups = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/facility/type/group/list";
            fctGroups = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FCTGroup>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fctGroups;
    }

    @GetMapping({"/update"})
    public String update(Model model, @RequestParam("id") int id) {
        try {
            // The int id is concatenated directly; being numeric it needs no escaping.
            String endPoint = CORPORATE_BASE_URL + "/api/facility/type/group/get?id="+id;
            FCTGroup fctGroup = template.exchange(endPoint, HttpMethod.GET, null, FCTGroup.class).getBody();
            System.out.println("update ; "+fctGroup);
            model.addAttribute("fctGroup", fctGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the fetch failed, no "fctGroup" is added and the form renders empty, just as on
        // create.
        return "corporate/contents/settings/facilityTypeGroup/create";
    }

    @GetMapping({"/view"})
    public String view(Model model, @RequestParam("id") int id) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/facility/type/group/get?id="+id;
            FCTGroup fctGroup = template.exchange(endPoint, HttpMethod.GET, null, FCTGroup.class).getBody();
            model.addAttribute("fctGroup", fctGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "corporate/contents/settings/facilityTypeGroup/view";
    }

    @GetMapping({"/delete"})
    public String delete(@RequestParam("id") int id) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/facility/type/group/delete?id="+id;
            // Delete is sent as a POST with no body; the returned group is not used.
            FCTGroup body = template.exchange(endPoint, HttpMethod.POST, null, FCTGroup.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Redirects to the list whether or not the delete succeeded, so a failure shows only as
        // the row still listed.
        return "redirect:/facility/type/group/list";
    }
}
