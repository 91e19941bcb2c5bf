/*
 * Serves the sourcing channel settings pages by turning each create, edit, view, list and delete
 * action into a call to the card API over the injected RestTemplate, then returning a view name.
 * Saves and deletes end in a redirect to the list page, so the browser reloads the list after each
 * change. The save and list calls read the logged-in UserPrincipal from the security context and
 * send its id in a user-id header. Fetching one record and deleting pass only the id, as a path
 * segment.
 */
package com.miterex.cardgateway.lookup.sourcingChannel;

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
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/card/setting/sourcing/channel")
public class SourcingChannelController {
    @Autowired
    private RestTemplate template;

    /**
     * Root URL of the card service; each endpoint here appends an /api/card/sourcing/channel path
     * to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String createPage(@ModelAttribute SourcingChannelDto sourcingChannelDto) {
        return "card/contents/settings/sourcingChannel/createSourcingChannel";
    }

    @PostMapping("/create")
    public String save(SourcingChannelDto dto, HttpServletRequest request) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String apiName = "/api/card/sourcing/channel/save";
        String usernameParam = "username=" + user.getUsername();
        String moduleParam = "moduleName=" + user.getModule();
        String systemIpParam = "systemIp=" + request.getRemoteAddr();
        String endPoint = CARD_BASE_URL + apiName + "?" + usernameParam + "&" + moduleParam + "&" + systemIpParam;

        // A non-null id marks an edit of an existing channel, so only the modified fields are
        // stamped. A null id marks a new record, and the created fields are stamped instead. Both
        // dates come from this server's clock.
        if (dto.getId() != null) {
            dto.setModifiedBy(String.valueOf(user.getId()));
            dto.setModifiedDate(new Date());
        } else {
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
        }

        // The user-id header carries the same user id that is stamped into the audit fields above.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(dto), header);
        // A non-2xx reply makes RestTemplate throw, so the redirect below is reached only after a
        // successful save.
        SourcingChannelDto savedSourcingChannel = template.exchange(endPoint,
                HttpMethod.POST,
                req,
                SourcingChannelDto.class).getBody();
        return "redirect:/card/setting/sourcing/channel/list";
    }

    @GetMapping("/edit")
    public String editPage(@RequestParam("id") String id, Model model) {
        // Loads the record by id and reuses the create form template, so the same page serves for
        // editing an existing channel.
        model.addAttribute("sourcingDto", getDtoByApi(id));
        return "card/contents/settings/sourcingChannel/createSourcingChannel";
    }

    @GetMapping("/view")
    public String viewPage(@RequestParam("id") String id, Model model) {
        model.addAttribute("sourcingDto", getDtoByApi(id));
        return "card/contents/settings/sourcingChannel/sourcingChannelView";
    }

    /**
     * Builds base URL + /api/card/sourcing/channel/{id}; encode() percent-escapes the id, so an id
     * of "a b" is sent as "a%20b". The GET carries no body or headers.
     */
    private SourcingChannelDto getDtoByApi(String id) {
        String api = "/api/card/sourcing/channel";
        return template.exchange(UriComponentsBuilder.fromUriString(CARD_BASE_URL).path(api).pathSegment(id).build().encode().toUri(),
                HttpMethod.GET, null, SourcingChannelDto.class).getBody();
    }

    @GetMapping("/list")
    public String listPage(Model model) {
        String endpoint = CARD_BASE_URL + "/api/card/sourcing/channel/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // ParameterizedTypeReference keeps the generic element type, so the JSON array is read
        // into SourcingChannelDto objects rather than plain maps.
        List<SourcingChannelDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SourcingChannelDto>>(){}).getBody();
        model.addAttribute("sourcingChannelList", list);
        return "card/contents/settings/sourcingChannel/sourcingChannelList";
    }

    @GetMapping("/delete")
    public String delete(@RequestParam("id") String id) {
        String api = "/api/card/sourcing/channel/delete";
        // Sends DELETE to .../delete/{id}, with the id encoded as in getDtoByApi. An error status
        // makes RestTemplate throw before the redirect is returned.
        template.exchange(UriComponentsBuilder.fromUriString(CARD_BASE_URL).path(api).pathSegment(id).build().encode().toUri(),
                HttpMethod.DELETE, null, Boolean.class).getBody();
        return "redirect:/card/setting/sourcing/channel/list";
    }
}
