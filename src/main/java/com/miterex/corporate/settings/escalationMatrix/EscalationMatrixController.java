/*
 * Serves the escalation-matrix settings pages by passing requests on to the corporate API service
 * and handing the reply to a view template, or back as JSON. Each handler that calls the service
 * reads the logged-in UserPrincipal from the Spring Security context and sends its id in a user-id
 * header built by JsonHandler. Save and remove also pass the username, module and client IP as
 * query parameters. View and edit fetch the same record from the same endpoint and differ only in
 * the template they render, so the create template also serves as the edit form. Save and remove
 * end in a redirect to the list page, so a browser refresh afterwards reloads the list instead of
 * repeating the action.
 */
package com.miterex.corporate.settings.escalationMatrix;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping("/corporate/settings/escalation/matrix")
public class EscalationMatrixController
{
    /**
     * Root URL of the corporate API service, read from configuration; every endpoint path here is
     * appended to it by plain concatenation, so a trailing slash in the property would give a
     * double slash in each path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Fetches one escalation matrix by id for display. The id is passed as a URI variable, so
     * RestTemplate fills {id} and encodes it; for example, id 42 becomes
     * .../escalation-matrix/view?id=42.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id)
    {
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/view?id={id}";

        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type makes it throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // getBody() is null when the service replies with no body, and the template then receives
        // a null escalationMatrix attribute.
        EscalationMatrixDto escalationMatrix = this.template.exchange(endPoint, HttpMethod.GET, req, EscalationMatrixDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("escalationMatrix", escalationMatrix);

        return "corporate/contents/settings/escalationMatrix/view";
    }

    /**
     * Renders the form with no escalationMatrix attribute, unlike edit, so the shared template
     * gets no existing record.
     */
    @GetMapping("/create")
    public String create(Model model)
    {
        return "corporate/contents/settings/escalationMatrix/create";
    }

    /**
     * Spring binds the posted form fields onto the DTO. A non-null id means an existing record and
     * gets only the modified fields stamped; a null id gets only the created fields. The other
     * pair is left as posted.
     */
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, EscalationMatrixDto escalation)
    {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit details go as query text: username, module and the client address as the servlet
        // container sees it, which is a proxy's address if one sits in front.
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        if (escalation.getId() != null)
        {
            escalation.setModifiedBy(String.valueOf(user.getId()));
            escalation.setModifiedDate(new Date());
        }
        else
        {
            escalation.setCreatedBy(Long.toString(user.getId()));
            escalation.setCreatedDate(new Date());
        }

        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO goes out as a JSON string from JsonHandler, together with the user-id header
        // built above.
        HttpEntity<String> req = new HttpEntity<>(this.jsonHandler.convertToJSON(escalation), header);
        EscalationMatrixDto ind = this.template.exchange(entryPoint, HttpMethod.POST, req, EscalationMatrixDto.class).getBody();

        return "redirect:/corporate/settings/escalation/matrix/list";
    }

    /**
     * Loads all escalation matrices for the list page. The anonymous ParameterizedTypeReference
     * subclass keeps List<EscalationMatrixDto> at runtime, so the JSON array maps to DTOs rather
     * than to generic maps.
     */
    @GetMapping("/list")
    public String list(Model model)
    {
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<EscalationMatrixDto> escalationMatrixList = this.template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EscalationMatrixDto>>()
        {
        }).getBody();
        model.addAttribute("escalationMatrixList", escalationMatrixList);

        return "corporate/contents/settings/escalationMatrix/escalation-matrix";
    }

    /**
     * Same fetch as view, but renders the create template so the form opens filled with the stored
     * record. If the form posts the id back, save takes the modify branch.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id)
    {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        EscalationMatrixDto escalationMatrix = this.template.exchange(endPoint, HttpMethod.GET, req, EscalationMatrixDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("escalationMatrix", escalationMatrix);

        return "corporate/contents/settings/escalationMatrix/create";
    }

    /**
     * Removal goes through a GET both here and at the service. The id is a URI variable while the
     * audit fields are concatenated; the String reply is read and then dropped before the
     * redirect.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request)
    {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/remove?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        this.template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/corporate/settings/escalation/matrix/list";
    }

    /**
     * Returns active matrices as a JSON body instead of a view. Any failure, including a 4xx or
     * 5xx reply, which RestTemplate raises as an exception, is printed and turned into an empty
     * list. A successful reply with no body still returns null.
     */
    @GetMapping("/list/active")
    @ResponseBody
    public List<EscalationMatrixDto> getActiveRiskEscalationMatrix()
    {
        try
        {
            String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/escalation-matrix/list/active";

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(header);
            List<EscalationMatrixDto> escalationMatrixList = this.template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EscalationMatrixDto>>()
            {
            }).getBody();

            return escalationMatrixList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
