/*
 * Serves the consumer legal-status settings pages by relaying each request to a retail REST
 * service and passing the result to a view template. Each handler reads the logged-in
 * UserPrincipal from the Spring Security context, puts its id into a "user-id" header built by
 * JsonHandler, and calls the service through the shared RestTemplate at a URL built on the
 * configured base URL. Reads fill the Model for rendering. Save and remove send the change and
 * then redirect to the list page, which is reloaded from the service. Edit reuses the create
 * template, prefilled with the fetched record.
 */
package com.miterex.retail.settings.legalStatus;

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
@RequestMapping("/consumer/legal-status")
public class ConsumerLegalStatusController {
    /**
     * Base URL of the retail service from configuration. Every path appended here starts with a
     * slash, so a trailing slash in the property would double it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "legalStatusId", required = true) String legalStatusId) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // {legalStatusId} is a URI template variable that exchange fills and encodes from the map
        // passed below, so id 7 becomes ...view?id=7.
        String endPoint = RETAIL_BASE_URL+ "/api/consumer/setting/legalStatus/view?id={legalStatusId}";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // With RestTemplate's default error handler a 4xx or 5xx reply throws instead of
        // rendering; an empty body makes getBody return null, and the view then gets a null
        // legalStatus.
        LegalStatusDto legalStatusDto = template.exchange(endPoint,
                HttpMethod.GET, req, LegalStatusDto.class, Collections.singletonMap("legalStatusId", legalStatusId)).getBody();
        model.addAttribute("legalStatus", legalStatusDto);

        return "retail/contents/settings/consumerLegalStatus/view";
    }

    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/consumerLegalStatus/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, LegalStatusDto legalStatus) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and client IP are joined straight into the query string as audit data,
        // unlike the id, which goes through template expansion.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/legalStatus/save?userName=" + user.getUsername() + "&moduleName="
                + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id marks an existing record, so only the modified fields are stamped.
        // Otherwise only the created fields are set. For example, saving record 5 as user 12 sets
        // modifiedBy "12" and leaves createdBy as the form sent it.
        if (legalStatus.getLegalStatusId() != null) {
            legalStatus.setModifiedBy(Long.toString(user.getId()));
            legalStatus.setModifiedDate(new Date());
        } else {
            legalStatus.setCreatedBy(Long.toString(user.getId()));
            legalStatus.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // JsonHandler serializes the DTO to a JSON string, which is sent as the POST body with the
        // same user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(legalStatus), header);
        LegalStatusDto savedLegalStatus = template.exchange(entryPoint, HttpMethod.POST, req,
                LegalStatusDto.class).getBody();
        // Redirecting after the POST means a page refresh reloads the list instead of resending
        // the form.
        return "redirect:/consumer/legal-status/list";
    }
    @GetMapping(value = "/list")
    public String accountTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/legalStatus/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List<LegalStatusDto> type at runtime,
        // so the JSON array is bound to DTOs rather than generic maps.
        List<LegalStatusDto> legalList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<LegalStatusDto>>(){}).getBody();
        model.addAttribute("legalList", legalList);

        return "retail/contents/settings/consumerLegalStatus/legalStatus";
    }
    /**
     * Uses the same service endpoint as view but renders the create template with the record
     * loaded. If that id is posted back, save takes its modified branch.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "legalStatusId", required = true) String legalStatusId) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/legalStatus/view?id={legalStatusId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        LegalStatusDto legalStatus = template.exchange(endPoint, HttpMethod.GET, req,
                LegalStatusDto.class, Collections.singletonMap("legalStatusId", legalStatusId)).getBody();

        model.addAttribute("legalStatus", legalStatus);

        return "retail/contents/settings/consumerLegalStatus/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "legalStatusId", required = true) String legalStatusId, HttpServletRequest request)     {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Removal is a GET to the service carrying the same audit parameters as save, plus the
        // user id, which also travels in the header.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/legalStatus/remove?id={legalStatusId}&userName=" + user.getUsername()
                + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The response body is discarded. Only an exception from exchange prevents the redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("legalStatusId", legalStatusId));
        return "redirect:/consumer/legal-status/list";
    }


}
