/*
 * Serves the income type settings pages by forwarding each browser action to a remote card service
 * over REST, then rendering a view or redirecting. Every handler takes the logged-in user from the
 * Spring Security context and sends that user's id in a "user-id" header. The save and remove
 * calls also pass the username, module and client address as query parameters. Editing reuses the
 * create form, pre-filled with the record fetched from the service, so one form posts to save for
 * both new and existing records. After a save or remove the browser is sent back to the list page,
 * which fetches the full list again.
 */
package com.miterex.cardgateway.lookup.incometype;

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
@RequestMapping("/card/income-type")
public class IncomeTypeController {
    /**
     * Configured base URL of the card service; each handler appends its endpoint path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create() {
        // Shows the empty form only; no service call is made and no model data is added.
        return "card/contents/settings/incomeType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, IncomeTypeDto incomeTypeDto) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type fails here with a ClassCastException before any remote call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/type/income/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // An existing id means the record is being updated
        if (incomeTypeDto.getIncomeTypeId().length() > 0) {
            // On update only the modified-by and modified-date pair is set, so the created fields
            // keep whatever values were bound from the form.
            incomeTypeDto.setModifiedBy(String.valueOf(user.getId()));
            incomeTypeDto.setModifiedDate(new Date());
        } else {
            // An empty id string lands here, so a new record gets its creator id and the current
            // time.
            incomeTypeDto.setCreatedBy(String.valueOf(user.getId()));
            incomeTypeDto.setCreatedDate(new Date());
        }

        // The DTO is sent as a JSON string body, with the user-id header built above.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(incomeTypeDto), header);
        // RestTemplate throws on an error status by default, so the redirect below is reached only
        // after the service has accepted the save.
        IncomeTypeDto savedIncomeType = template.exchange(entryPoint, HttpMethod.POST, req, IncomeTypeDto.class).getBody();
        // A redirect rather than a view means a browser refresh repeats the list GET, not this
        // POST.
        return "redirect:/card/income-type/list";
    }

    @GetMapping("/list")
    public String incomeTypeList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/type/income/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);


        // The anonymous ParameterizedTypeReference subclass keeps the generic type, so the body is
        // read as a list of IncomeTypeDto instead of untyped maps.
        List<IncomeTypeDto> incomeTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IncomeTypeDto>>() {
        }).getBody();
        model.addAttribute("incomeTypeList", incomeTypeList);
        return "card/contents/settings/incomeType/incomeType";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId) {
        // The {incomeTypeId} placeholder is filled by RestTemplate from the uri-variable map
        // passed to exchange, so the map key must match this name.
        String endPoint = CARD_BASE_URL + "/api/card/type/income/view?id={incomeTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        IncomeTypeDto incomeType = template.exchange(endPoint, HttpMethod.GET, req, IncomeTypeDto.class, Collections.singletonMap("incomeTypeId", incomeTypeId)).getBody();
        model.addAttribute("incomeType", incomeType);
        return "card/contents/settings/incomeType/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId) {
        String endPoint = CARD_BASE_URL + "/api/card/type/income/view?id={incomeTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The same view endpoint as the detail page supplies the record to edit.
        IncomeTypeDto incomeType = template.exchange(endPoint, HttpMethod.GET, req, IncomeTypeDto.class, Collections.singletonMap("incomeTypeId", incomeTypeId)).getBody();
        model.addAttribute("incomeType", incomeType);
        // The create template is reused, and the "incomeType" model attribute pre-fills it with
        // the existing record.
        return "card/contents/settings/incomeType/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "incomeTypeId", required = true) Integer incomeTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only the id goes through a template variable; the user values are joined straight into
        // the URL as in save.
        String endPoint = CARD_BASE_URL + "/api/card/type/income/remove?id={incomeTypeId}&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The response body is read as a String and not used; the call only has to finish before
        // the redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("incomeTypeId", incomeTypeId));
        return "redirect:/card/income-type/list";
    }
}
