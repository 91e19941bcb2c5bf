/*
 * Serves the web pages for managing CIB subject codes by passing every operation to the corporate
 * REST service and rendering its answers into templates. Each handler reads the logged-in
 * UserPrincipal from the security context, sends its id in a user-id header built by JsonHandler,
 * and calls a path under CORPORATE_BASE_URL through the injected RestTemplate. Listing, viewing
 * and editing load DTOs into the model. Saving and removing send changes and then redirect to the
 * list, so the list is fetched again. The edit page reuses the create template and is filled from
 * the same view endpoint that the read-only page uses.
 */
package com.miterex.corporate.settings.cibSubjectCode;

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
@RequestMapping("/cibSubjectCode/setting")
public class CibSubjectCodeController {

    /**
     * Base address of the corporate service, read from configuration; each path below is joined to
     * it by plain string concatenation, so a trailing slash here would give a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/cibSubjectCode/list";
        // The cast expects the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException before the service is called.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic type
        // List<CibSubjectCodeDto> at runtime, so the JSON array is read as DTOs; the body goes
        // into the model as returned, null included.
        List<CibSubjectCodeDto> cibSubjectCode = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CibSubjectCodeDto>>() {}).getBody();
        model.addAttribute("cibSubjectCodeDtoList", cibSubjectCode);
        return "corporate/contents/settings/cibSubjectCode/list";
    }

    /**
     * Shows the form with no model attribute; edit renders the same template with the
     * cibSubjectCode attribute set.
     */
    @GetMapping("/create")
    public String create() {
        return "corporate/contents/settings/cibSubjectCode/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CibSubjectCodeDto cibSubjectCodeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and client address travel as query parameters, while the DTO itself
        // goes as the JSON body.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/cibSubjectCode/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // An id marks an update: for id 7 only modifiedBy and modifiedDate are stamped, while a
        // DTO with no id gets createdBy and createdDate instead.
        if (cibSubjectCodeDto.getId() != null) {
            cibSubjectCodeDto.setModifiedBy(String.valueOf(user.getId()));
            cibSubjectCodeDto.setModifiedDate(new Date());
        } else {
            cibSubjectCodeDto.setCreatedBy(String.valueOf(user.getId()));
            cibSubjectCodeDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cibSubjectCodeDto), header);
        CibSubjectCodeDto heads = template.exchange(entryPoint, HttpMethod.POST, req, CibSubjectCodeDto.class).getBody();

        // Redirecting after the POST makes the browser load the list with a GET, so refreshing the
        // page does not resend the form.
        return "redirect:/cibSubjectCode/setting/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // {id} is a URI template variable that exchange fills from the map passed as the last
        // argument.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/cibSubjectCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CibSubjectCodeDto cibSubjectCode = template.exchange(endPoint, HttpMethod.GET, req, CibSubjectCodeDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("cibSubjectCode", cibSubjectCode);
        // Renders the create form with the stored record, so editing and creating share one page
        // and one save handler.
        return "corporate/contents/settings/cibSubjectCode/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/cibSubjectCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CibSubjectCodeDto cibSubjectCode = template.exchange(endPoint, HttpMethod.GET, req, CibSubjectCodeDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("cibSubjectCode", cibSubjectCode);
        return "corporate/contents/settings/cibSubjectCode/view";
    }


    /**
     * Removal is triggered by a GET both here and on the service; the response body is read as a
     * String and dropped, and the user is sent back to the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} is expanded from the map; the user name, user id, module and client address
        // are appended to the path as literal text.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/cibSubjectCode/remove?id={id}" +"&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/cibSubjectCode/setting/list";

    }


}
