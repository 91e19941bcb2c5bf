/*
 * Drives the consumer economic purpose code settings pages by relaying each browser request to the
 * retail API. Every handler takes the logged-in UserPrincipal from the Spring Security context,
 * sends its id in a user-id header built by JsonHandler.setHeader, and calls the API through the
 * shared RestTemplate. List, view and edit put the API's answer in the model for a template. Save
 * and remove also pass user name, module and client address as query parameters, then redirect to
 * the list page.
 */
package com.miterex.retail.settings.economicPurposeCode;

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
@RequestMapping("/consumer/economicPurposeCode/setting")
public class ConsumerEconomicPurposeCodeController {

    /**
     * Base of every API URL below. Each path is appended directly, so a trailing slash here would
     * give a double slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * Shared HTTP client. Under the default error handler a non-2xx reply throws, so the handler
     * never reaches its return and no page or redirect follows.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Loads every code for the list page. The ParameterizedTypeReference carries the List element
     * type, which a plain Class cannot, so the JSON array binds to EconomicPurposeCodeDto objects.
     */
    @GetMapping("/list")
    public String headlist(Model model) {
        final String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/list";
        // Assumes the authenticated principal is a UserPrincipal; any other principal type makes
        // this cast throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        List<EconomicPurposeCodeDto> economicPurposeCodeDtoList = template
                .exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EconomicPurposeCodeDto>>() {
                }).getBody();
        model.addAttribute("economicPurposeCodeList", economicPurposeCodeDtoList);
        return "retail/contents/settings/economicPurposeCode/list";
    }

    /**
     * Spring rejects a request without id before this runs. RestTemplate's URI template expansion
     * puts the value into the {id} placeholder from the map.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        final String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        EconomicPurposeCodeDto economicPurposeCodeDto = template.exchange(endPoint, HttpMethod.GET, req, EconomicPurposeCodeDto.class,
                Collections.singletonMap("id", id)).getBody();
        model.addAttribute("economicPurposeCodeView", economicPurposeCodeDto);
        return "retail/contents/settings/economicPurposeCode/view";
    }

    /**
     * Blank form with no API call; edit fills the same template.
     */
    @GetMapping("/create")
    public String getTemplate() {
        return "retail/contents/settings/economicPurposeCode/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, EconomicPurposeCodeDto economicPurposeCodeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/save?" + "userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // The id picks the audit fields. An existing record such as id 7 gets modifiedBy and
        // modifiedDate, while a new one without id gets createdBy and createdDate. Both hold the
        // user id as text.
        if (economicPurposeCodeDto.getId() != null) {
            economicPurposeCodeDto.setModifiedBy(String.valueOf(user.getId()));
            economicPurposeCodeDto.setModifiedDate(new Date());
        } else {
            economicPurposeCodeDto.setCreatedBy(Long.toString(user.getId()));
            economicPurposeCodeDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(economicPurposeCodeDto), header);
        EconomicPurposeCodeDto heads = template.exchange(entryPoint, HttpMethod.POST, req, EconomicPurposeCodeDto.class).getBody();
        // Redirecting to the list makes the browser issue a fresh GET, so a reload does not repost
        // the form.
        return "redirect:/consumer/economicPurposeCode/setting/list";
    }

    /**
     * Reuses the view endpoint and the create template, filling economicPurposeCodeEdit. Here id
     * binds as Long, so a non-numeric value fails conversion before the body runs.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
        final String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        EconomicPurposeCodeDto economicPurposeCodeDto = template.exchange(endPoint, HttpMethod.GET, req, EconomicPurposeCodeDto.class,
                Collections.singletonMap("id", id)).getBody();
        model.addAttribute("economicPurposeCodeEdit", economicPurposeCodeDto);
        return "retail/contents/settings/economicPurposeCode/create";
    }

    /**
     * Deletes through a GET to the API. Only {id} is expanded from the map; the audit values are
     * joined into the URL as they are. The String reply is ignored.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String endPoint =
                RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/remove" + "?id={id}&userName=" + user.getUsername() + "&userId="
                        + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
                        + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/consumer/economicPurposeCode/setting/list";
    }
}
