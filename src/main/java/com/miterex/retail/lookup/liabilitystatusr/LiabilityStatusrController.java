/*
 * Serves the liability-status lookup screens by passing each request on to the retail API through
 * RestTemplate, then rendering a view or redirecting. Every handler reads the logged-in
 * UserPrincipal from the Spring Security context and sends its id in a user-id header. The edit
 * handler loads a record into the create form, so the one POST /create covers both new and changed
 * records, and it chooses between them by whether the posted id is null. Save and remove add the
 * user name, module and client address as query parameters, then redirect to the list page, which
 * reloads the table.
 */
package com.miterex.retail.lookup.liabilitystatusr;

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
@RequestMapping("/retail/liability-status")
public class LiabilityStatusrController {

    /**
     * Base address of the retail API, read from configuration. Each endpoint below is this string
     * with a fixed path appended, so a trailing slash in the property would give a double slash in
     * every path.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Loads one record and shows it read-only. The id fills the {id} URI variable, so an id of 7
     * calls .../liability-status/view?id=7.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/liability-status/view?id={id}";
        // The cast assumes the principal is a UserPrincipal. Any other principal type throws
        // ClassCastException, and a missing authentication throws NullPointerException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // getBody() is null when the API sends no body, and the view then receives a null
        // liabilityStatus.
        LiabilityStatusDto liabilityStatus = template.exchange(endPoint, HttpMethod.GET, req,
                LiabilityStatusDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("liabilityStatus", liabilityStatus);
        return "retail/contents/settings/liabilityStatus/view";
    }

    /**
     * Shows the empty form. The edit handler renders this same template with a record already
     * filled in.
     */
    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/liabilityStatus/create";
    }

    /**
     * Spring binds the posted form fields into the DTO by property name. A posted liaStId comes
     * from the edit form and marks an update.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, LiabilityStatusDto liabilityStatusDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/liability-status/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // Only one audit pair is stamped. An existing record gets the modified fields and a new
        // one gets the created fields, while the other pair stays as posted.
        if (liabilityStatusDto.getLiaStId() != null) {
            liabilityStatusDto.setModifiedBy(String.valueOf(user.getId()));
            liabilityStatusDto.setModifiedDate(new Date());
        } else {
            liabilityStatusDto.setCreatedBy(String.valueOf(user.getId()));
            liabilityStatusDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // JsonHandler serialises the DTO to JSON, which becomes the POST body sent with the
        // user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(liabilityStatusDto), header);
        LiabilityStatusDto ct = template.exchange(entryPoint, HttpMethod.POST, req,
                LiabilityStatusDto.class).getBody();
        // The saved record the API returns is not shown. The browser goes back to the list
        // instead.
        return "redirect:/retail/liability-status/list";

    }

    /**
     * Loads every liability status for the list table.
     */
    @GetMapping("/list")
    public String cardTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/liability-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // The ParameterizedTypeReference keeps the List element type at run time, so the JSON
        // array is read as LiabilityStatusDto objects rather than maps.
        List<LiabilityStatusDto> liabilityStatusList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<LiabilityStatusDto>>() {
                }).getBody();
        model.addAttribute("liabilityStatusList", liabilityStatusList);
        return "retail/contents/settings/liabilityStatus/liabilityStatus";
    }

    /**
     * Uses the same GET as view but renders the create form. Submitting that form then posts to
     * /create with the id filled in and becomes an update.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/liability-status/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        LiabilityStatusDto liabilityStatus = template.exchange(endPoint, HttpMethod.GET, req,
                LiabilityStatusDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("liabilityStatus", liabilityStatus);
        return "retail/contents/settings/liabilityStatus/create";
    }

    /**
     * Asks the API to delete the record with a GET that also carries the audit fields, then
     * returns to the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // the id is expanded as a URI variable so it gets encoded
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/liability-status/remove?id={id}"
                + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/retail/liability-status/list";
    }
}
