/*
 * Serves the rm settings screens under /card/setting/rm by relaying each action to the card API at
 * a configured base URL through RestTemplate and turning the replies into views. Saving fills
 * audit fields from the logged-in user, posts the DTO as JSON and redirects to the list; listing
 * and editing fetch records and hand them to templates, with edit reusing the create page.
 */
package com.miterex.cardgateway.lookup.rm;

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
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/setting/rm")
public class RmController {

    /**
     * Base address of the card API, read from configuration; every endpoint here is built by
     * appending a path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    /**
     * The field shares its type's name, so JsonHandler.setHeader and convertToJSON below resolve
     * to this injected instance.
     */
    @Autowired
    private JsonHandler JsonHandler;

    @GetMapping("/create")
    public String create(@ModelAttribute RmDto rmDto){
        return "card/contents/settings/rm/create";
    }

    @PostMapping("/create")
    public String save(RmDto rmDto,HttpServletRequest request){
        // Assumes an authenticated request whose principal is a UserPrincipal; any other principal
        // makes this cast throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL+"/api/card/setting/rm/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // A present rmId marks an update and gets modifier fields; a null one marks a new record
        // and gets creator fields, each stamped with the current time.
        if (rmDto.getRmId()!= null) {
            rmDto.setModifiedBy(String.valueOf(user.getId()));
            rmDto.setModifiedDate(new Date());
        } else {
            rmDto.setCreatedBy(Long.toString(user.getId()));
            rmDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        if (rmDto.getRmId() == null) {
            rmDto.setCreatedBy(String.valueOf(user.getId()));
        }
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(rmDto), header);
        RmDto rmDto1 = template.exchange(endPoint, HttpMethod.POST, req, RmDto.class).getBody();

        // Redirecting after the POST means a browser refresh reloads the list instead of
        // resubmitting the form.
        return "redirect:/card/setting/rm/list";
    }

    @RequestMapping("/list")
    public String rmList(Model model){
        String endpoint = CARD_BASE_URL + "/api/card/setting/rm/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List<RmDto> element type that erasure
        // would otherwise lose, so the JSON array is read into RmDto objects.
        List<RmDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<RmDto>>() {}).getBody();
        model.addAttribute("rmList",list);
        return "card/contents/settings/rm/list";
    }

    @GetMapping("/edit")
    public String edit(Model model,@RequestParam("id") String id){
        String endPoint = CARD_BASE_URL+"/api/card/setting/rm/edit?id="+id;
        // Unlike save and list, this call passes no request entity, so no user-id header is sent.
        RmDto rmDto =template.exchange(endPoint,HttpMethod.GET,null, RmDto.class).getBody();
        // The single record goes in under the attribute name rmList, and the create view is
        // rendered with it.
        model.addAttribute("rmList",rmDto);
        return "card/contents/settings/rm/create";
    }
}
