/*
 * Backs the security-details settings pages by relaying saves, listings and single-record lookups
 * to the remote card API and choosing the view to render. Save stamps audit fields from the
 * logged-in UserPrincipal and posts the DTO as JSON with a user-id header, then redirects to the
 * list. Edit fetches one record by a query parameter and shows it in the create view.
 */
package com.miterex.cardgateway.lookup.securityDetails;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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

@SuppressWarnings("ALL")
@Controller
@RequestMapping("/card/setting/securityDetails")
public class SecurityDetailsController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;


    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/create")
    public String create(@ModelAttribute SecurityDetailsDto securityDetailsDto) {
        return"card/contents/settings/securityDetails/create";
    }

    @PostMapping("/create")
    public String save(SecurityDetailsDto securityDetailsDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL + "/api/card/setting/securityDetails/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A null securityId means a new record, which gets the created fields; otherwise only the
        // modified fields are stamped.
        if (securityDetailsDto.getSecurityId() != null) {
            securityDetailsDto.setModifiedBy(String.valueOf(user.getId()));
            securityDetailsDto.setModifiedDate(new Date());
        } else {
            securityDetailsDto.setCreatedBy(Long.toString(user.getId()));
            securityDetailsDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // This runs after the branch, so createdBy holds the current user id on every save,
        // updates included.
        securityDetailsDto.setCreatedBy(String.valueOf(user.getId()));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(securityDetailsDto)
                , header);

        // A 4xx or 5xx reply throws from exchange under the default error handler, so the redirect
        // follows only a successful post.
        SecurityDetailsDto savedDto = template.exchange(endPoint, HttpMethod.POST, req, SecurityDetailsDto.class).getBody();
        return "redirect:/card/setting/securityDetails/list";
    }

    /**
     * With no method given, this mapping answers any HTTP method.
     */
    @RequestMapping("/list")
    public String rmList(Model model) {

        String api = "/api/card/setting/securityDetails/list";
        String endpoint = CARD_BASE_URL + api;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        List<SecurityDetailsDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SecurityDetailsDto>>() {
        }).getBody();

        model.addAttribute("securityList", list);
        return "card/contents/settings/securityDetails/list";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam("id") String id) {
        // The id goes in the query rather than the path: id "7" becomes base +
        // "/api/card/setting/securityDetails/edit?id=7".
        URI endPoint = UriComponentsBuilder.fromUriString(CARD_BASE_URL + "/api/card/setting/securityDetails/edit")
                .queryParam("id", id)
                .build()
                .encode()
                .toUri();
        SecurityDetailsDto securityDetailsDto = template.exchange(endPoint, HttpMethod.GET, null, SecurityDetailsDto.class).getBody();
        // The single record is stored under "securityList", the same attribute name the list page
        // uses for its list.
        model.addAttribute("securityList", securityDetailsDto);
        return "card/contents/settings/securityDetails/create";
    }
}
