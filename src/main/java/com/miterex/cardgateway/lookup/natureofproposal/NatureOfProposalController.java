/*
 * Serves the nature-of-proposal settings pages by forwarding each request to a card service over
 * REST and rendering the reply in a template. Each handler except create reads the logged-in
 * UserPrincipal from the security context and sends its id in a "user-id" header built by
 * JsonHandler. view and edit fetch the same record and differ only in the template they return.
 * save and remove call the service and then redirect to list, which reloads the records from the
 * service.
 */
package com.miterex.cardgateway.lookup.natureofproposal;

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
@RequestMapping("/card/nature-of-proposal")
public class NatureOfProposalController {

    /**
     * Base URL of the card service, placed before every endpoint path used below.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        // {id} is a URI template variable filled from the map passed to exchange, so RestTemplate
        // encodes the request value into the query.
        String endPoint = CARD_BASE_URL + "/api/card/lookup/nop/view?id={id}";
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // Carries only the header, since this GET sends no body.
        HttpEntity<String> req = new HttpEntity(header);

        NatureDto natureType = template.exchange(endPoint, HttpMethod.GET, req, NatureDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("natureType", natureType);
        return "card/contents/settings/natureOfProposal/view";
    }

    @GetMapping("/create")
    public String create() {
        return "card/contents/settings/natureOfProposal/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, NatureDto natureDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();
        // The acting user's name, module and the caller's address reach the service as query
        // parameters appended to the path.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/nop/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null natrPropId marks an existing record, so only the modified fields are stamped;
        // a form without it is treated as new and gets the created fields instead.
        if (natureDto.getNatrPropId() != null) {
            natureDto.setModifiedBy(String.valueOf(user.getId()));
            natureDto.setModifiedDate(new Date());
        } else {
            natureDto.setCreatedBy(String.valueOf(user.getId()));
            natureDto.setCreatedDate(new Date());
        }
        // The body is the DTO serialized to JSON by JsonHandler, sent together with the user
        // header.
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(natureDto), header);

        // The returned record is not used; the redirect happens once the call returns.
        NatureDto response = template.exchange(entryPoint, HttpMethod.POST, req, NatureDto.class).getBody();
        return "redirect:/card/nature-of-proposal/list";
    }

    @GetMapping("/list")
    public String cardTypeList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/nop/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity(header);

        // The anonymous ParameterizedTypeReference keeps the generic List<NatureDto> type, so the
        // JSON array is bound to NatureDto elements.
        List<NatureDto> natureList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<NatureDto>>() {
        }).getBody();

        model.addAttribute("natureList", natureList);
        return "card/contents/settings/natureOfProposal/natureOfProposal";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CARD_BASE_URL + "/api/card/lookup/nop/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity(header);

        NatureDto natureType = template.exchange(endPoint, HttpMethod.GET, req, NatureDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("natureType", natureType);
        // Reuses the create form with natureType prefilled, so submitting it posts to save with
        // natrPropId set and takes the update branch.
        return "card/contents/settings/natureOfProposal/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        // Only id is a template variable; the other parameters are appended directly to the
        // string.
        String endPoint = CARD_BASE_URL + "/api/card/lookup/nop/remove?id={id}&userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);

        // Removal goes through a GET, and the response body is discarded.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/card/nature-of-proposal/list";
    }
}
