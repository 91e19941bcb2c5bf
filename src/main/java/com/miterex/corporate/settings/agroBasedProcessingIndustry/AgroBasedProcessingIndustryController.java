/*
 * Drives the agro-based processing industry settings pages: list, view, create, edit, save and
 * remove, each backed by the corporate service's setting API. Every handler takes the current
 * UserPrincipal from the security context and sends its id in a user-id header. Save decides
 * between creating and updating by whether the form carried an id, filling either the created or
 * the modified audit fields. Save and remove also put the username, module and client IP in the
 * query string, and both end with a redirect to the list page. View and edit fetch the same record
 * but render different templates under different model keys.
 */
package com.miterex.corporate.settings.agroBasedProcessingIndustry;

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
@RequestMapping("/agroBasedProcessingIndustry/setting")
public class AgroBasedProcessingIndustryController {
    /**
     * Base URL of the corporate service, set from configuration.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;


    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The id stays a String here and is filled into {id} through the map passed to exchange.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/agroBasedProcessingIndustry/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AgroBasedProcessingIndustryDto agroBasedProcessingIndustryDto = template
                .exchange(endPoint, HttpMethod.GET, req, AgroBasedProcessingIndustryDto.class, Collections.singletonMap("id", id))
                .getBody();

        // The view template reads the record under agroBasedProcessingIndustryView, a different
        // key from the one edit uses.
        model.addAttribute("agroBasedProcessingIndustryView", agroBasedProcessingIndustryDto);
        return "corporate/contents/settings/agroBasedProcessingIndustry/view";
    }

    @GetMapping("/create")
    public String getTemplate() {
        return "corporate/contents/settings/agroBasedProcessingIndustry/create";
    }

    /**
     * Spring binds the posted form fields onto the DTO argument, including a hidden id when the
     * form was opened through edit.
     */
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, AgroBasedProcessingIndustryDto agroBasedProcessingIndustryDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        // Username, module and the client address are joined straight into the query string, while
        // the body carries the record itself.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/agroBasedProcessingIndustry/save?userName=" + user.getUsername() + "&moduleName="
                + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A present id means an existing record: id 12 sets modifiedBy and modifiedDate, while a
        // null id sets createdBy and createdDate instead.
        if (agroBasedProcessingIndustryDto.getId() != null) {
            agroBasedProcessingIndustryDto.setModifiedBy(String.valueOf(user.getId()));
            agroBasedProcessingIndustryDto.setModifiedDate(new Date());
        } else {
            agroBasedProcessingIndustryDto.setCreatedBy(Long.toString(user.getId()));
            agroBasedProcessingIndustryDto.setCreatedDate(new Date());
        }


        // The same user id also travels in the header, next to the userName query parameter.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(agroBasedProcessingIndustryDto),
                header);
        // The returned DTO is not used; an error status from the service throws before the
        // redirect.
        AgroBasedProcessingIndustryDto heads = template.exchange(entryPoint, HttpMethod.POST, req,
                AgroBasedProcessingIndustryDto.class).getBody();

        return "redirect:/agroBasedProcessingIndustry/setting/list";
    }

    /**
     * Here the id is a Long, and RestTemplate turns it into text when filling {id}, so 12 becomes
     * ?id=12.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/agroBasedProcessingIndustry/view?id={id}";


        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // Same remote view call as view, but the result feeds the create form for editing.
        AgroBasedProcessingIndustryDto agroBasedProcessingIndustry = template
                .exchange(endPoint, HttpMethod.GET, req, AgroBasedProcessingIndustryDto.class,
                        Collections.singletonMap("id", id))
                .getBody();

        // The create template finds the record under agroBasedProcessingIndustryEdit; when this
        // key is missing, the form opens empty and saving creates a new record.
        model.addAttribute("agroBasedProcessingIndustryEdit", agroBasedProcessingIndustry);
        return "corporate/contents/settings/agroBasedProcessingIndustry/create";
    }

    /**
     * The ParameterizedTypeReference keeps the element type, so the JSON array becomes a list of
     * DTOs instead of generic maps.
     */
    @GetMapping("/list")
    public String headlist(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/agroBasedProcessingIndustry/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        List<AgroBasedProcessingIndustryDto> agroBasedProcessingIndustryList = template
                .exchange(entryPoint, HttpMethod.GET, req,
                        new ParameterizedTypeReference<List<AgroBasedProcessingIndustryDto>>() {
                        })
                .getBody();

        // If the service sends no body, the attribute is null and the template receives no list.
        model.addAttribute("agroBasedProcessingIndustryList", agroBasedProcessingIndustryList);
        return "corporate/contents/settings/agroBasedProcessingIndustry/list";
    }

    /**
     * The client address is taken from the request and sent to the service with the removal.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();

        // Only {id} is a template variable filled from the map; the user fields and IP are
        // concatenated directly into the URL text.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/agroBasedProcessingIndustry/remove?id={id}&userName=" + user.getUsername()
                + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();


        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);


        // The response body is read as a String and not used; an error status throws and skips the
        // redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/agroBasedProcessingIndustry/setting/list";


    }

}
