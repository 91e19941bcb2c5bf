/*
 * Handles industry sector records through the corporate service: listing, viewing, a create/edit
 * form, saving and removal. Each handler reads the principal from `SecurityContextHolder` and
 * sends its id in a "user-id" header. Edit and view call the same remote endpoint and differ only
 * in the template they render. Save chooses between stamping creation and modification fields by
 * checking whether the submitted sector id is empty. No exception is caught, so a failed remote
 * call propagates out of the handler.
 */
package com.miterex.corporate.settings.industrysector;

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
@RequestMapping(value = "corporate/industry-sector")
public class IndustrySectorController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "industryTypeId", required = true) String industryTypeId) {
        // `{industryTypeId}` is a URI template variable filled from the map in the exchange call
        // below.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/view?id={industryTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        IndustrySector industrySector = template.exchange(endPoint, HttpMethod.GET, req, IndustrySector.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();
        // Templates read the record as "industryType", even though it is an `IndustrySector`.
        model.addAttribute("industryType", industrySector);
        return "corporate/contents/settings/industry-sector/view";
    }

    @GetMapping("/create")
    public String create() {
        // Renders an empty form with no model data, so the submitted sector id arrives empty and
        // `save` treats it as a new record.
        return "corporate/contents/settings/industry-sector/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, IndustrySector industrySector) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and client address are appended as query parameters on the save call.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // Form binding supplies the id as a string. An empty string ("") marks a new record and
        // sets the created fields; a value such as "7" marks an edit and sets only the modified
        // fields.
        if (!industrySector.getIndustrySectorId().isEmpty()) {
            industrySector.setModifiedBy(String.valueOf(user.getId()));
            industrySector.setModifiedDate(new Date());
        } else {
            industrySector.setCreatedBy(Long.toString(user.getId()));
            industrySector.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(industrySector), header);
        // The returned sector does not affect the outcome; the handler always redirects to the
        // list.
        IndustrySector ct = template.exchange(entryPoint, HttpMethod.POST,
                req, IndustrySector.class).getBody();
        return "redirect:/corporate/industry-sector/list";
    }

    @GetMapping("/list")
    public String accountTypeList(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<IndustrySector> industrySectors = template.exchange(entryPoint, HttpMethod.GET,
                req, new ParameterizedTypeReference<List<IndustrySector>>() {
                }).getBody();
        // The list template reads the sectors under "industryTypeList".
        model.addAttribute("industryTypeList", industrySectors);

        return "corporate/contents/settings/industry-sector/industrySector";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "industryTypeId", required = true) String industryTypeId) {
        // Same lookup as `view`. The result fills the create template, so the stored id is posted
        // back and `save` takes the modification branch.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/view?id={industryTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        IndustrySector industrySector = template.exchange(endPoint, HttpMethod.GET, req, IndustrySector.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();
        model.addAttribute("industryType", industrySector);
        return "corporate/contents/settings/industry-sector/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "industryTypeId", required = true) String industryTypeId,
                         HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Removal is a GET; the record id goes into the `{industryTypeId}` placeholder, and the
        // audit values are appended as plain query text.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/remove?id={industryTypeId}&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The string reply is ignored, and the redirect to the list happens whatever it says.
        String rs = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();

        return "redirect:/corporate/industry-sector/list";
    }
}
