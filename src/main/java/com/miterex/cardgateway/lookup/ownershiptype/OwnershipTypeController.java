/*
 * Serves the ownership-type settings pages by passing each action on to the card service over
 * HTTP, then rendering a view or redirecting. Each handler reads the logged-in UserPrincipal from
 * the Spring Security context. It hands the user's id, keyed "user-id", to jsonHandler.setHeader
 * and calls the service through the shared RestTemplate. Save and remove also send username,
 * module and the client's remote address as query parameters, then redirect to the list so it is
 * fetched again. Edit reuses the create view with the loaded record, and save tells new records
 * from existing ones by whether the id is empty.
 */
package com.miterex.cardgateway.lookup.ownershiptype;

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
@RequestMapping("/card/ownership-type")
public class OwnershipTypeController {
    /**
     * Injected from configuration; every endpoint path below starts with a slash and is appended
     * to this value directly.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the form view with no model attribute, so the page opens blank; edit returns this
     * same view with a record filled in.
     */
    @GetMapping(value = "/create")
    public String create() {
        return "card/contents/settings/ownershipType/create";
    }
    /**
     * Spring binds the submitted form fields into the DTO; this method stamps audit fields on it,
     * posts it as JSON and redirects.
     */
    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request, OwnershipTypeDto ownershipTypeDto){
        // The principal is cast to UserPrincipal, so a request authenticated with another
        // principal type fails here with ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/type/ownership-type/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-empty id marks an existing record: id "12" has length 2, so modifiedBy and
        // modifiedDate get the user id and the current time. An empty id "" takes the else branch
        // and fills createdBy and createdDate instead.
        if (ownershipTypeDto.getOwnShpTypeId().length() > 0){
            ownershipTypeDto.setModifiedBy(String.valueOf(user.getId()));
            ownershipTypeDto.setModifiedDate(new Date());
        }else{
            ownershipTypeDto.setCreatedBy(String.valueOf(user.getId()));
            ownershipTypeDto.setCreatedDate(new Date());
        }
        // The body is the DTO turned into a JSON string by jsonHandler, sent together with the
        // user-id headers.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(ownershipTypeDto), header);
        OwnershipTypeDto ct = template.exchange(entryPoint,HttpMethod.POST, req,OwnershipTypeDto.class).getBody();

        // Redirecting after the POST makes the browser load the list with a GET, so a page refresh
        // does not resend the form.
        return "redirect:/card/ownership-type/list";
    }

    /**
     * The anonymous ParameterizedTypeReference keeps the List element type at runtime, so the JSON
     * array is read as OwnershipTypeDto objects.
     */
    @GetMapping(value = "/list")
    public String ownershipTypeList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/type/ownership-type/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // Headers only, with no body, since the request is a GET.
        HttpEntity<String> req = new HttpEntity<>(header);
        List<OwnershipTypeDto> ownershipTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<OwnershipTypeDto>>() {}).getBody();
        model.addAttribute("ownershipTypeList",ownershipTypeList);
        return "card/contents/settings/ownershipType/ownershipType";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "Oid", required = true) String Oid) {
        // {Oid} is a URI template variable that RestTemplate fills, encoded, from the map passed
        // to exchange.
        String endpoint = CARD_BASE_URL + "/api/card/type/ownership-type/view?id={Oid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        OwnershipTypeDto ownershipTypeDto = template.exchange(endpoint, HttpMethod.GET, req, OwnershipTypeDto.class,
                Collections.singletonMap("Oid",Oid)).getBody();
        model.addAttribute("ownershipType", ownershipTypeDto);
        return "card/contents/settings/ownershipType/view";
    }

    /**
     * Loads the same record as view but renders the create view, so the form opens with the stored
     * values, the id among them, and saving it then takes the update branch.
     */
    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam(value = "Oid", required = true) String Oid) {
        String endpoint = CARD_BASE_URL + "/api/card/type/ownership-type/view?id={Oid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        OwnershipTypeDto ownershipTypeDto = template.exchange(endpoint, HttpMethod.GET, req, OwnershipTypeDto.class,
                Collections.singletonMap("Oid",Oid)).getBody();
        model.addAttribute("ownershipType", ownershipTypeDto);
        return "card/contents/settings/ownershipType/create";
    }

    @GetMapping(value = "/remove")
    public String remove(Model model, @RequestParam(value = "Oid", required = true) String Oid, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {Oid} is expanded from the map; username, module and remote address are joined into
        // the URL as they are.
        String endpoint = CARD_BASE_URL + "/api/card/type/ownership-type/remove?id={Oid}&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String flag = template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("Oid", Oid)).getBody();
        return "redirect:/card/ownership-type/list";
    }

}
