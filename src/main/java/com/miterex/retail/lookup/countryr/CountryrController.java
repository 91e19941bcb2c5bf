/*
 * Serves the retail country settings pages by forwarding each request to a remote retail API and
 * then rendering a view or redirecting. Every handler reads the logged-in UserPrincipal from the
 * Spring Security context, sends its id in a user-id header built by JsonHandler, and calls the
 * API through the shared RestTemplate at a URL under RETAIL_BASE_URL. The create form serves both
 * new and edited records: edit loads a record into it, and save picks created or modified stamps
 * by whether countryId is blank. Save and remove both end with a redirect to the list, which
 * fetches the records again.
 */
package com.miterex.retail.lookup.countryr;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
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
@RequestMapping(value = "/retail/country")
public class CountryrController {


    /**
     * Base address of the retail API, read from the property
     * lms.services.module.retail.api.base-url; each endpoint is built by appending a path that
     * begins with a slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;


    /**
     * Client shared by all handlers for the API calls; each exchange blocks until the reply
     * arrives.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Builds the request headers for every call and turns the DTO into the JSON body sent by save.
     */
    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Shows the empty create form; edit renders the same view with a record in the model.
     */
    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/country/create";
    }

    /**
     * countryDto is bound from the submitted form fields; the user name, module and client address
     * go in the query string while the DTO goes as JSON in the body.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CountryDto countryDto) {
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/country/save" +
                "?userName=" + user.getUsername() +
                "&moduleName" + "=" + user.getModule() +
                "&"+"system_ip=" + request.getRemoteAddr();

        // A blank countryId (null, empty or only spaces, e.g. "  ") marks a new record and gets
        // created stamps; any other value is treated as an update and gets modified stamps, so
        // only one pair is set per save.
        if (StringUtils.isNotBlank(countryDto.getCountryId())) {
            countryDto.setModifiedBy(String.valueOf(user.getId()));
            countryDto.setModifiedDate(new Date());
        } else {
            countryDto.setCreatedBy(String.valueOf(user.getId()));
            countryDto.setCreatedDate(new Date());
        }

        // Each call sends the user id as a user-id header, made from a one-entry map.
        final HttpHeaders header =  jsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(countryDto),header);
        // With the default error handler exchange throws on a 4xx or 5xx reply, so the redirect is
        // reached only after the API accepts the save.
        CountryDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CountryDto.class)
                .getBody();
        return "redirect:/retail/country/list";
    }

    /**
     * Fetches all countries and exposes them to the view as countryList.
     */
    @GetMapping("/list")
    public String countryList(Model model) {
        final String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/country/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header =  jsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;

        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps List<CountryDto> as the target type at
        // runtime, so the JSON array is mapped to CountryDto elements rather than plain maps.
        List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req,
                                                        new ParameterizedTypeReference<List<CountryDto>>() {
                                                        }).getBody();
        model.addAttribute("countryList",   countryList);

        return "retail/contents/settings/country/country";
    }

    /**
     * pid is required, so a request without it is rejected by Spring before this method runs.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "pid", required = true) String pid) {

        final String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/country/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header =  jsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;
        HttpEntity<String> req = new HttpEntity<>(header);
        // The {pid} placeholder is filled from the one-entry map, e.g. pid=12 gives a request to
        // .../country/view?id=12.
        final CountryDto country = template.exchange(endpoint, HttpMethod.GET, req, CountryDto.class,
                Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("country", country);
         return "retail/contents/settings/country/view";
    }

    /**
     * Uses the same lookup as view but renders the create form with the record, so one form covers
     * create and edit and save tells them apart by countryId.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "pid", required = true) String pid) {

        final String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/country/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header =  jsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;

        HttpEntity<String> req = new HttpEntity<>(header);
        final CountryDto country = template.exchange(endpoint, HttpMethod.GET, req, CountryDto.class,
                Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("country", country);
        return "retail/contents/settings/country/create";
    }

    /**
     * Asks the API to delete the country with id pid, passing the user name, id, module and client
     * address as query parameters, then returns to the list.
     */
    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "pid", required = true) String pid , HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // the id is expanded from the uri variables so it gets encoded as a query value
        final String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/country/remove"+"?"+"id={pid}"
                +"&userName=" + user.getUsername() +
                "&userId" + "=" + user.getId() +
                "&moduleName" + "=" + user.getModule()+
                "&system_ip" + "="+request.getRemoteAddr();
        final HttpHeaders header =  jsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))) ;
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endpoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("pid", pid));
        return "redirect:/retail/country/list";
    }

}
