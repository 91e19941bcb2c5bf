/*
 * Serves the ESRR settings pages by forwarding requests to the corporate API service and rendering
 * the reply in a view template. Each handler that calls the service takes the current
 * UserPrincipal from the Spring Security context and sends its id in a user-id header made by
 * JsonHandler. Save and remove also add the username, module and client IP as query parameters.
 * The create form is shown by a GET and submitted by a POST to the same /create path, and edit
 * fills that same form with a record fetched from the view endpoint. Save and remove redirect to
 * /esrr/setting/list rather than rendering a page.
 */
package com.miterex.corporate.settings.esrr;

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
@RequestMapping("/esrr/setting")
public class EsrrController
{
    /**
     * Base URL of the corporate API service, the same property the escalation-matrix controller
     * reads; each endpoint path is appended to it by concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Fetches every ESRR record. The ParameterizedTypeReference keeps the element type, so the
     * JSON array becomes EsrrDto objects placed under esrrList.
     */
    @GetMapping("/list")
    public String list(Model model)
    {
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/esrr/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<EsrrDto> esrrDtos = this.template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EsrrDto>>()
        {
        }).getBody();
        model.addAttribute("esrrList", esrrDtos);
        return "corporate/contents/settings/esrr/list";
    }

    @GetMapping("/create")
    public String create()
    {
        return "corporate/contents/settings/esrr/create";
    }

    /**
     * Handles the submitted create or edit form. A non-null id marks an existing record and gets
     * modifiedBy and modifiedDate; a null id gets createdBy and createdDate. Both cases use the
     * current user id and the current time.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, EsrrDto esrrDto)
    {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit details travel as query text: username, module and the client address as the
        // servlet container reports it.
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/esrr/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        if (esrrDto.getId() != null)
        {
            esrrDto.setModifiedBy(String.valueOf(user.getId()));
            esrrDto.setModifiedDate(new Date());
        }
        else
        {
            esrrDto.setCreatedBy(String.valueOf(user.getId()));
            esrrDto.setCreatedDate(new Date());
        }
        // The body is the DTO as a JSON string from JsonHandler, sent with the header built before
        // the stamping step.
        HttpEntity<String> req = new HttpEntity<>(this.jsonHandler.convertToJSON(esrrDto), header);

        EsrrDto heads = this.template.exchange(entryPoint, HttpMethod.POST, req, EsrrDto.class).getBody();

        return "redirect:/esrr/setting/list";
    }

    /**
     * Loads one record through the view endpoint and puts it under esrr for the create template,
     * so the same form serves editing. For example, id 7 expands to .../esrr/view?id=7.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id)
    {
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/esrr/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        EsrrDto esrrDto = this.template.exchange(endPoint, HttpMethod.GET, req, EsrrDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("esrr", esrrDto);

        return "corporate/contents/settings/esrr/create";
    }

    /**
     * Same fetch as edit, rendered with the view template instead; a reply with no body leaves
     * esrr null.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id)
    {
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/esrr/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        EsrrDto esrrDto = this.template.exchange(endPoint, HttpMethod.GET, req, EsrrDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("esrr", esrrDto);

        return "corporate/contents/settings/esrr/view";
    }

    /**
     * Removes a record through a GET. The id goes in as a URI variable, and the audit fields,
     * including userId, go in as query text. The String reply is ignored before the redirect to
     * the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request)
    {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/esrr/remove?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        this.template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/esrr/setting/list";
    }
}
