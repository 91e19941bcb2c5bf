/*
 * Serves the sector settings pages by relaying form and list requests to a remote card API through
 * RestTemplate and returning view names. Saving stamps audit fields from the logged-in
 * UserPrincipal, serializes the DTO to JSON and posts it with a user-id header. Listing, viewing
 * and editing fetch DTOs from the API and place them in the model. Create and edit share one form
 * view, which edit prefills.
 */
package com.miterex.cardgateway.lookup.sector;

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

@Controller
@RequestMapping(value = "/card/setting/sector")
public class SectorCardController {
    @Autowired
    private RestTemplate template;
    /**
     * Base URL from configuration; it prefixes every remote call below.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/create")
    public String getCreatePage(@ModelAttribute SectorDto dto) {
        return "card/contents/settings/sector/createSector";
    }

    @PostMapping(value = "/create")
    public String createSector(SectorDto dto, HttpServletRequest request) {
        // The principal is cast to UserPrincipal, so a session whose principal is another type
        // fails here with ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String apiName = "/api/card/sector/save";
        String usernameParam = "username=" + user.getUsername();
        String moduleParam = "moduleName=" + user.getModule();
        String systemIpParam = "systemIp=" + request.getRemoteAddr();

        String endPoint = CARD_BASE_URL + apiName + "?" + usernameParam + "&" + moduleParam + "&" + systemIpParam;
        // A non-null id marks an existing sector, so only the modified fields are stamped; a new
        // one gets the created fields instead. In both cases the numeric user id is turned into a
        // string.
        if (dto.getId() != null) {
            dto.setModifiedBy(user.getId()+ "");
            dto.setModifiedDate(new Date());
        } else {
            dto.setCreatedBy(user.getId()+ "");
            dto.setCreatedDate(new Date());
        }
        // The caller's id travels in a user-id header, built the same way for the list call.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(dto), header);
        // RestTemplate's default error handler throws on a 4xx or 5xx reply, so a failed save
        // never reaches the redirect.
        SectorDto savedOrUpdatedDto = template.exchange(endPoint, HttpMethod.POST, req, SectorDto.class).getBody();
        // Redirecting after the POST makes the browser reload the list with a GET.
        return "redirect:/card/setting/sector/list";
    }

    @GetMapping(value = "/list")
    public String getSectorListPage(Model model) {
        String api = "/api/card/sector/list";
        String endpoint = CARD_BASE_URL + api;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List<SectorDto> element type at
        // runtime, so the JSON array is read as sector objects.
        List<SectorDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SectorDto>>() {
        }).getBody();

        model.addAttribute("sectorList", list);
        return "card/contents/settings/sector/sectorList";
    }

    @GetMapping(value = "/view")
    public String getViewPage(@RequestParam(value = "id") String id, Model model) {
        model.addAttribute("sectorDto", getDtoByApi(id));
        return "card/contents/settings/sector/sectorView";
    }

    /**
     * The id is added as an encoded path segment: id "12" becomes base + "/api/card/sector/12".
     * The request carries no headers.
     */
    private SectorDto getDtoByApi(String id) {
        String api = "/api/card/sector";
        URI endPoint = UriComponentsBuilder.fromUriString(CARD_BASE_URL + api)
                .pathSegment(id)
                .build()
                .encode()
                .toUri();

        return template.exchange(endPoint, HttpMethod.GET, null, SectorDto.class).getBody();
    }

    @GetMapping(value = "/edit")
    public String editPage(@RequestParam(value = "id") String id, Model model) {
        model.addAttribute("sectorDto", getDtoByApi(id));
        // The create form is reused. The model attribute "sectorDto" matches the default name of
        // the @ModelAttribute in getCreatePage, so the form opens prefilled and its id sends the
        // save down the update branch.
        return "card/contents/settings/sector/createSector";
    }

    @GetMapping(value = "/delete")
    public String delete(@RequestParam(value = "id") String id) {
        return "redirect:/card/setting/sector/list";
    }
}
