/*
 * Serves the retail verification-type settings pages by forwarding each request to the retail API
 * and then rendering a template or redirecting. Every handler takes the logged-in UserPrincipal
 * from the Spring Security context and sends its id in a user-id header built by JsonHandler. The
 * create template serves both new and edited records: edit fills it with the record fetched by id,
 * and save tells the two apart by whether the submitted id is blank. Save and remove both end by
 * redirecting to the list page, which reads every record from the API again.
 */
package com.miterex.retail.lookup.verificationtyper;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/verification-type")
public class VerificationTyperController {
    /**
     * Injected from configuration. Every endpoint in this controller is this prefix plus an
     * /api/retail/type/verification path.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Renders the empty form. Unlike edit, it puts no verificationType attribute in the model.
     */
    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/verificationType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, VerificationTypeDto verificationTypeDto) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit details (user name, module and client address) go in the query string, while
        // the record itself goes in the JSON body.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/verification/save?" +
                "userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        // A non-blank id marks an update. For example, id "12" stamps modifiedBy and modifiedDate,
        // while a blank or null id from the empty create form stamps createdBy and createdDate
        // instead; each call sets only one of the two pairs.
        if (StringUtils.isNotBlank(verificationTypeDto.getId())) {
            verificationTypeDto.setModifiedBy(String.valueOf(user.getId()));
            verificationTypeDto.setModifiedDate(new Date());
        } else {
            verificationTypeDto.setCreatedBy(String.valueOf(user.getId()));
            verificationTypeDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(verificationTypeDto),
                jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // Control goes to the list page whatever the API returns, so reloading the list does not
        // post the form again.
        VerificationTypeDto verificationType = template.exchange(entryPoint, HttpMethod.POST, req, VerificationTypeDto.class
        ).getBody();
        return "redirect:/retail/verification-type/list";
    }

    @GetMapping("/list")
    public String verificationTypeList(Model model) {
        // The reply is a JSON array. The anonymous ParameterizedTypeReference keeps the element
        // type so it is mapped to a list of VerificationTypeDto, which a plain List.class would
        // lose.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/verification/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        List<VerificationTypeDto> verificationTypeList = template.exchange(
                entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<VerificationTypeDto>>() {
                }
        ).getBody();
        model.addAttribute("verificationTypeList", verificationTypeList);
        return "retail/contents/settings/verificationType/verificationType";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "vid", required = true) String vid) {
        // {vid} is a URI template variable that exchange fills from the map passed to it.
        String endpoint = RETAIL_BASE_URL + "/api/retail/type/verification/view?id={vid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        VerificationTypeDto verificationType = template.exchange(endpoint, HttpMethod.GET, req, VerificationTypeDto.class,
                Collections.singletonMap("vid", vid)
        ).getBody();
        model.addAttribute("verificationType", verificationType);
        return "retail/contents/settings/verificationType/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "vid", required = true) String vid) {
        String endpoint = RETAIL_BASE_URL + "/api/retail/type/verification/view?id={vid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        VerificationTypeDto verificationTypeDto = template.exchange(endpoint, HttpMethod.GET, req, VerificationTypeDto.class,
                Collections.singletonMap("vid", vid)
        ).getBody();
        model.addAttribute("verificationType", verificationTypeDto);
        return "retail/contents/settings/verificationType/create";
    }

    /**
     * Removal runs on a GET request, and the id and user details travel in the query string.
     */
    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "vid", required = true) String vid, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // vid is expanded (and encoded) from the uri variables passed to exchange
        String endpoint = RETAIL_BASE_URL + "/api/retail/type/verification/remove?id={vid}" +
                "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> request2 = new HttpEntity<Object>(headers);
        ResponseEntity<String> response =
                template.exchange(endpoint, HttpMethod.GET, null, String.class, Collections.singletonMap("vid", vid));
        // Redirects so the list is fetched again from the API after the removal.
        return "redirect:/retail/verification-type/list";
    }
}
