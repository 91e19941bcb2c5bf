/*
 * Serves the industry type settings pages by sending each browser action to the card service's
 * industry endpoints over REST and rendering or redirecting on the reply. Each handler reads the
 * logged-in UserPrincipal from the security context and sends its id in a "user-id" header. Save
 * and remove also add the username, module and client address to the query string. Edit fills the
 * create form with a record fetched through the view endpoint, so a single save handler covers
 * both inserts and updates. Save and remove redirect to the list page, which fetches the full list
 * again.
 */
package com.miterex.cardgateway.lookup.industryType;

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
@RequestMapping("/card/industry-type")
public class IndustryTypeController {

    /**
     * Configured card service base URL; each endpoint path below is appended to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "industryTypeId", required = true) Integer industryTypeId) {
        String endPoint = CARD_BASE_URL + "/api/card/type/industry/view?id={industryTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The map key "industryTypeId" fills the matching {industryTypeId} placeholder, and
        // RestTemplate expands and encodes it.
        IndustryTypeDto industryType = template.exchange(endPoint, HttpMethod.GET, req, IndustryTypeDto.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();
        model.addAttribute("industryType", industryType);
        return "card/contents/settings/industryType/view";
    }

    @GetMapping("/create")
    public String create() {
        // Returns the empty form only; no service call is made.
        return "card/contents/settings/industryType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, IndustryTypeDto industryTypeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The query string carries the caller's username, module and remote address as plain
        // concatenated text, alongside the JSON body.
        String entryPoint = CARD_BASE_URL + "/api/card/type/industry/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // An existing id means the record is being updated
        if (industryTypeDto.getIndustryTypeId() != null) {
            // Only the modified fields are stamped on update; the created fields keep whatever
            // values were bound from the form.
            industryTypeDto.setModifiedBy(String.valueOf(user.getId()));
            industryTypeDto.setModifiedDate(new Date());
        } else {
            // A new record gets its creator id and the current time.
            industryTypeDto.setCreatedBy(String.valueOf(user.getId()));
            industryTypeDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(industryTypeDto), header);
        // An error status from the service makes RestTemplate throw, so the redirect runs only
        // after a successful save.
        IndustryTypeDto savedIndustryType = template.exchange(entryPoint, HttpMethod.POST, req, IndustryTypeDto.class).getBody();
        return "redirect:/card/industry-type/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "industryTypeId", required = true) Integer industryTypeId) {
        // Edit fetches the record through the same view endpoint used by the detail page.
        String endPoint = CARD_BASE_URL + "/api/card/type/industry/view?id={industryTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        IndustryTypeDto industryType = template.exchange(endPoint, HttpMethod.GET, req, IndustryTypeDto.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();
        model.addAttribute("industryType", industryType);
        // The create template is reused, and the "industryType" model attribute pre-fills it with
        // the existing record.
        return "card/contents/settings/industryType/create";
    }

    @GetMapping("/list")
    public String industryTypeList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/type/industry/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);


        // The anonymous ParameterizedTypeReference subclass keeps the element type, so the JSON
        // array is read as IndustryTypeDto objects rather than maps.
        List<IndustryTypeDto> industryTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IndustryTypeDto>>() {
        }).getBody();
        model.addAttribute("industryTypeList", industryTypeList);
        return "card/contents/settings/industryType/industryType";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "industryTypeId", required = true) String industryTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL + "/api/card/type/industry/remove?id={industryTypeId}&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The reply is read as a String and ignored; only completion of the call matters before
        // redirecting.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("industryTypeId", industryTypeId));
        // Redirecting to the list makes the browser load the list page again after the removal.
        return "redirect:/card/industry-type/list";
    }

}
