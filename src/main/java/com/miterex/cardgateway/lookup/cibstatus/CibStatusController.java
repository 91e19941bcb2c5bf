/*
 * Serves the CIB status lookup screens by passing each browser request on to the card service's
 * REST API and handing the reply to a view template. Every handler reads the logged-in
 * UserPrincipal from the security context and sends its id in a user-id header. Save and remove
 * also pass user name, module and client IP as query parameters. Both then redirect to the list
 * page, which fetches fresh data from the service.
 */
package com.miterex.cardgateway.lookup.cibstatus;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/cib-status")
public class CibStatusController {

    /**
     * Root URL of the card service; each handler appends its own API path to this value.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Renders an empty form; edit renders the same template with a filled cibStatus model
     * attribute.
     */
    @GetMapping(value = {"/create"})
    public String create() {
        return "card/contents/settings/cibStatus/create";
    }


    /**
     * Form fields are bound into cibStatusDto and posted as JSON, and the same save endpoint is
     * called for new and existing records.
     */
    @PostMapping(value = {"/create"})
    public String save(Model model, HttpServletRequest request, CibStatusDto cibStatusDto) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Audit data goes in the query string, while the user id travels separately in the header
        // built below.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/cib-status/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // A non-empty id means the form was filled through edit, so modified fields are stamped;
        // an empty id means a new record, so created fields are stamped.
        if (cibStatusDto.getCibStatusId().length() > 0) {
            cibStatusDto.setModifiedBy(String.valueOf(user.getId()));
            cibStatusDto.setModifiedDate(new Date());
        } else {
            cibStatusDto.setCreatedBy(String.valueOf(user.getId()));
            cibStatusDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        cibStatusDto.setCreatedBy(String.valueOf(user.getId()));
        // The DTO is serialized by JsonHandler into a String body, so RestTemplate sends that text
        // as is instead of converting the object itself.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cibStatusDto), header);

        CibStatusDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CibStatusDto.class).getBody();

        // Redirecting makes the browser load the list with a GET, so refreshing the page does not
        // post the form again.
        return "redirect:/card/cib-status/list";
    }

    /**
     * The anonymous ParameterizedTypeReference keeps the generic List<CibStatusDto> type, so each
     * element is deserialized as a DTO.
     */
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public String cibStatusList(final Model model) {
        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/cib-status/list";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final List<CibStatusDto> cibStatusDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CibStatusDto>>() {
                }).getBody();
        model.addAttribute("cibStatusList", cibStatusDtoList);
        return "card/contents/settings/cibStatus/cibStatus";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "pid", required = true) String pid) {
        // {pid} is a URI template variable that RestTemplate fills and encodes from the map passed
        // to exchange.
        final String endpoint = CARD_BASE_URL + "/api/card/lookup/cib-status/view?id={pid}";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final CibStatusDto cibStatusDto = template.exchange(endpoint, HttpMethod.GET, req, CibStatusDto.class,
                Collections.singletonMap("pid", pid)).getBody();

        model.addAttribute("cibStatus", cibStatusDto);
        return "card/contents/settings/cibStatus/view";
    }

    /**
     * Loads the record through the view endpoint but renders the create form, so the id is posted
     * back and save takes the modified branch.
     */
    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam(value = "pid", required = true) String pid) {
        final String endpoint = CARD_BASE_URL + "/api/card/lookup/cib-status/view?id={pid}";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final CibStatusDto cibStatusDto = template.exchange(endpoint, HttpMethod.GET, req, CibStatusDto.class,
                Collections.singletonMap("pid", pid)).getBody();

        model.addAttribute("cibStatus", cibStatusDto);
        return "card/contents/settings/cibStatus/create";
    }

    /**
     * Removal runs on a GET request; the service's reply is read as a String and not used.
     */
    @GetMapping(value = "/remove")
    public String remove(Model model, @RequestParam(value = "pid", required = true) String pid, HttpServletRequest request) {

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        final String endpoint = CARD_BASE_URL + "/api/card/lookup/cib-status/remove?id={pid}&userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);

        template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("pid", pid));
        return "redirect:/card/cib-status/list";
    }
}
