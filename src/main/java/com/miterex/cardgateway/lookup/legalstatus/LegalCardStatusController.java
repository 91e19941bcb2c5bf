/*
 * Serves the server-rendered pages for maintaining legal-status lookup records by forwarding each
 * request to the card module's REST API and putting the reply into the Spring MVC model. Every
 * handler reads the logged-in UserPrincipal from the security context and passes a map holding its
 * id as "user-id" to jsonHandler to build the request headers. It then calls the remote endpoint
 * through the shared RestTemplate. Create and edit both render the same create template, and edit
 * first fills it with the fetched record. That form posts back to save, which stamps audit fields
 * and redirects to the list, as remove does too.
 */
package com.miterex.cardgateway.lookup.legalstatus;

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
@RequestMapping("/card/legal-status")
public class LegalCardStatusController {

    /**
     * Base address of the card module API, injected from configuration; every endpoint in this
     * class is built by appending a path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Renders the blank form; no model attribute is set, so the template receives no legalStatus.
     */
    @GetMapping("/create")
    public String create(){
        return "card/contents/settings/legalStatus/create";
    }

    /**
     * Spring binds the submitted form fields onto legalStatusDto; the user name, module and client
     * IP travel to the remote service as query parameters, while the user id goes into the
     * headers.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, LegalStatusDto legalStatusDto){
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/legal-status/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-empty id means the form was opened through edit, so only the modified fields are
        // stamped; an empty id, as sent by the blank create form, marks a new record and the
        // created fields are set instead. For example, id "7" is treated as an update and id "" as
        // a create.
        if (legalStatusDto.getId().length() > 0){
            legalStatusDto.setModifiedBy(String.valueOf(user.getId()));
            legalStatusDto.setModifiedDate(new Date());
        }else {
            legalStatusDto.setCreatedBy(String.valueOf(user.getId()));
            legalStatusDto.setCreatedDate(new Date());
        }

        // The DTO is sent as a JSON string built by jsonHandler, together with the user-id
        // headers, rather than being serialized by RestTemplate itself.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(legalStatusDto), header);
        LegalStatusDto saved =  template.exchange(entryPoint, HttpMethod.POST, req, LegalStatusDto.class).getBody();
        // Redirecting after the POST makes the browser load the list with a GET, so refreshing the
        // page does not resubmit the form.
        return "redirect:/card/legal-status/list";
    }

    @GetMapping("/list")
    public String legalStatusList(Model model){
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/legal-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The ParameterizedTypeReference keeps the List element type at runtime, so the JSON array
        // is read into LegalStatusDto objects rather than generic maps.
        List<LegalStatusDto> legalStatusList = template.exchange(entryPoint,
                HttpMethod.GET,
                req,
                new ParameterizedTypeReference<List<LegalStatusDto>>(){}).getBody();

        model.addAttribute("legalStatusList", legalStatusList);
        return "card/contents/settings/legalStatus/legalStatus";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "lid", required = true) String lid){
        // {lid} is a URI template variable that exchange fills and encodes from the map passed
        // with the call.
        String endpoint = CARD_BASE_URL + "/api/card/lookup/legal-status/view?id={lid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        LegalStatusDto legalStatus =  template.exchange(endpoint,
                HttpMethod.GET,
                req,
                LegalStatusDto.class, Collections.singletonMap("lid", lid)).getBody();
        model.addAttribute("legalStatus", legalStatus);

        return "card/contents/settings/legalStatus/view";
    }



    /**
     * Reuses the create template; having legalStatus in the model is what lets the form show an
     * existing record and post it back to save with its id.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "lid", required = true) String lid){
        String endpoint = CARD_BASE_URL + "/api/card/lookup/legal-status/view?id={lid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        LegalStatusDto legalStatus =  template.exchange(endpoint,
                HttpMethod.GET,
                req,
                LegalStatusDto.class, Collections.singletonMap("lid", lid)).getBody();

        model.addAttribute("legalStatus", legalStatus);
        return "card/contents/settings/legalStatus/create";
    }

    /**
     * Deletion runs on a GET request and forwards the id together with the user's name, module and
     * client IP to the remote remove endpoint, then returns to the list.
     */
    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "lid", required = true) String lid, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CARD_BASE_URL + "/api/card/lookup/legal-status/remove?id={lid}&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

         template.exchange(endpoint,
                HttpMethod.GET,
                req,
                String.class, Collections.singletonMap("lid", lid));

        return "redirect:/card/legal-status/list";
    }
}
