/*
 * Serves the relation-with-the-party settings pages by forwarding each request to the retail
 * service over REST and passing the results to Thymeleaf-style view templates. Every handler reads
 * the logged-in UserPrincipal from the Spring Security context and sends its id in a "user-id"
 * header built by JsonHandler. View and edit fetch one record from the same view endpoint and
 * differ only in the model attribute name and the template. Save and remove call the service and
 * then redirect to the list page, while create only returns the empty form.
 */
package com.miterex.corporate.settings.relationWithTheParty;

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
@RequestMapping(value = "/setting/relationWithTheParty")
public class RelationWithThePartyController {
    /**
     * Base URL of the retail service, read from configuration; every endpoint in this controller
     * is built by prefixing it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {

        // RestTemplate expands {id} from the map passed to exchange, so id "7" becomes
        // ".../view?id=7".
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/view?id={id}";

        // The cast requires the authentication principal to be a UserPrincipal; each handler
        // repeats this lookup.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        // GET requests carry only the headers, with no body.
        HttpEntity<String> req = new HttpEntity(header);

        RelationWithThePartyDto relationWithThePartyDto = template.exchange(endPoint,HttpMethod.GET, req,
                        RelationWithThePartyDto.class, Collections.singletonMap("id",id)).getBody();
        // The fetched record is stored under "relationWithThePartyView" exactly as returned, so
        // the view template reads it by that name.
        model.addAttribute("relationWithThePartyView", relationWithThePartyDto);

        return "corporate/contents/settings/relationWithTheParty/view";
    }

    /**
     * No model data is added here, so the shared create template renders without
     * "relationWithThePartyEdit"; edit supplies it to prefill the form.
     */
    @GetMapping("/create")
    public String getTemplate() {
        return "corporate/contents/settings/relationWithTheParty/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, RelationWithThePartyDto relationWithThePartyDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        // Unlike id in the other handlers, the user name, module and client address are
        // concatenated straight into the query string rather than passed as URI variables.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/save?userName=" +
                user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id marks an existing record, so only the modified fields are stamped; a new
        // form has a null id and gets createdBy set to the user id as text.
        if (relationWithThePartyDto.getId() != null) {
            relationWithThePartyDto.setModifiedBy(String.valueOf(user.getId()));
            relationWithThePartyDto.setModifiedDate(new Date());
        } else {
            relationWithThePartyDto.setCreatedBy(Long.toString(user.getId()));
            relationWithThePartyDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        // The request body is the DTO serialised to JSON by JsonHandler, sent with the same
        // user-id header.
        HttpEntity<String> req = new HttpEntity(
                jsonHandler.convertToJSON(relationWithThePartyDto), header);
        RelationWithThePartyDto heads = template
                .exchange(entryPoint, HttpMethod.POST, req,
                        RelationWithThePartyDto.class).getBody();
        // The redirect makes the browser load the list with a fresh GET after the post.
        return "redirect:/setting/relationWithTheParty/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {

        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        RelationWithThePartyDto relationWithThePartyDto =
                template.exchange(endPoint,HttpMethod.GET, req,
                        RelationWithThePartyDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("relationWithThePartyEdit", relationWithThePartyDto);
        // Edit reuses the create template and fills it from "relationWithThePartyEdit".
        return "corporate/contents/settings/relationWithTheParty/create";
    }

    @GetMapping("/list")
    public String headlist(Model model) {

        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        // The anonymous ParameterizedTypeReference keeps the generic List type at runtime, so the
        // JSON array is read into RelationWithThePartyDto objects rather than plain maps.
        List<RelationWithThePartyDto> relationWithThePartyDtoList = template.exchange(entryPoint,HttpMethod.GET, req,
                        new ParameterizedTypeReference<List<RelationWithThePartyDto>>() {
                }).getBody();
        model.addAttribute("relationWithThePartyList", relationWithThePartyDtoList);

        return "corporate/contents/settings/relationWithTheParty/list";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // Only id goes through the {id} placeholder; the user name, user id, module and client
        // address are appended as literal text.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/remove?id={id}" +
                "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        // The service reply is read as a String and not inspected before redirecting.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/setting/relationWithTheParty/list";
    }
}
