/*
 * Serves the currency settings pages by passing each request to the corporate service's currency
 * endpoints and placing the returned data into templates. Each handler reads the authenticated
 * UserPrincipal, puts its id into a "user-id" header, and calls the remote API through the
 * injected RestTemplate. No helper methods are shared, so each handler builds its own headers and
 * request entity. Create and edit share one template and view has its own; save and remove end
 * with a redirect to the list page.
 */
package com.miterex.corporate.settings.currency;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporate/currency")
public class CurrencyTypeController {

    /**
     * Base URL of the corporate service, taken from configuration and prefixed to every currency
     * endpoint.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous type reference keeps the List<Currency> element type, so the JSON array
        // becomes Currency objects instead of maps.
        List<Currency> currencyList = template.exchange(entryPoint, HttpMethod.GET, req, new
                ParameterizedTypeReference<List<Currency>>() {
        }).getBody();
        model.addAttribute("currencyList", currencyList);
        return "corporate/contents/settings/currency/list";
    }

    /**
     * Renders a blank form; unlike edit, it adds no "currency" attribute to the model.
     */
    @GetMapping("/create")
    public String create() {
        return "corporate/contents/settings/currency/create";
    }

    /**
     * Spring binds the submitted form fields into the Currency argument before this method runs.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, Currency currency) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null id is treated as an update and stamps only the modified fields; a null id
        // stamps only the created fields. For example, a form that carries id 7 gets modifiedBy
        // and modifiedDate set. Both cases go to the same save endpoint.
        if (currency.getId() != null) {
            currency.setModifiedBy(String.valueOf(user.getId()));
            currency.setModifiedDate(new Date());
        } else {
            currency.setCreatedBy(String.valueOf(user.getId()));
            currency.setCreatedDate(new Date());
        }
        // The static JsonHandler.convertToJSON serializes the currency as the POST body, sent
        // together with the user-id header.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(currency), header);
        Currency ct = template.exchange(entryPoint, HttpMethod.POST, req, Currency.class).getBody();
        return "redirect:/corporate/currency/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // Edit and view call the same remote view endpoint, with {id} filled from the map; they
        // differ only in the template they return.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Currency currency = template.exchange(endPoint, HttpMethod.GET, req, Currency.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("currency", currency);
        return "corporate/contents/settings/currency/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Currency currency = template.exchange(endPoint, HttpMethod.GET, req, Currency.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("currency", currency);
        return "corporate/contents/settings/currency/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} is expanded by RestTemplate; the user name, user id, module and client address
        // are joined into the query string as they are.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/remove?id={id}" + "&userName=" +
                user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The removal is sent to the remote service as a GET and its answer is read as a plain
        // String.
        ResponseEntity<String> res = template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("id", id));
        return "redirect:/corporate/currency/list";
    }
}
