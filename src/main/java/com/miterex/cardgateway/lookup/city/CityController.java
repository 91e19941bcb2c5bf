/*
 * Serves the city lookup screens by calling the card service's REST API and putting the results
 * into models for view templates. Each handler takes the logged-in UserPrincipal from the security
 * context and builds a user-id header from it. The create and edit forms first load the country
 * list, so the form can offer countries alongside the city being edited. Save and remove send user
 * name, module and client IP as query parameters and then redirect to the list page. One endpoint
 * returns a city list for a country as a map in a ResponseEntity instead of a view name.
 */
package com.miterex.cardgateway.lookup.city;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.lookup.country.CountryDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/city")
public class CityController {

    /**
     * Base URL of the card service, shared with the other lookup controllers through the same
     * property key.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The country list is fetched before rendering, so the new-city form has country data in its
     * model.
     */
    @GetMapping(value = "/create")
    public String create(Model model) {
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/country/list";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CountryDto>>() {
                }).getBody();
        model.addAttribute("countryList", countryList);
        return "card/contents/settings/city/create";
    }

    /**
     * Posts the bound CityDto as JSON to one save endpoint, used both for new cities and for
     * cities loaded through cityEdit.
     */
    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request, CityDto cityDto) {
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/city/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        // A null cityId marks a new city and gets created fields; any id, even one read from the
        // edit form, gets modified fields instead.
        if (cityDto.getCityId() != null) {
            cityDto.setModifiedBy(String.valueOf(user.getId()));
            cityDto.setModifiedDate(new Date());
        } else {
            cityDto.setCreatedBy(String.valueOf(user.getId()));
            cityDto.setCreatedDate(new Date());
        }

        final HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cityDto), header);

        // The service's reply is deserialized into a CityDto, and the handler then redirects
        // without reading it.
        CityDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CityDto.class).getBody();

        return "redirect:/city/list";
    }

    /**
     * Fetches every city; the ParameterizedTypeReference keeps the element type, so each entry is
     * read as a CityDto.
     */
    @RequestMapping(value = {"/list"}, method = RequestMethod.GET)
    public String cityList(Model model) {
        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/city/list";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final List<CityDto> cityList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CityDto>>() {
                }).getBody();
        model.addAttribute("cityList", cityList);
        return "card/contents/settings/city/city";
    }

    /**
     * The id is bound as an Integer, so a non-numeric value fails binding before the handler body
     * runs.
     */
    @RequestMapping(value = "/remove", method = RequestMethod.GET)
    public String cityRemove(@RequestParam(value = "id", required = true) Integer id, HttpServletRequest request) {

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The {id} placeholder is filled from the map passed to exchange, while the audit values
        // are concatenated directly into the string.
        final String endpoint = CARD_BASE_URL + "/api/card/lookup/city/remove?id={id}&userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        template.exchange(endpoint, HttpMethod.GET, null, String.class, Collections.singletonMap("id", id));

        return "redirect:/city/list";
    }

    /**
     * Reads one city by id and shows it on the read-only view template.
     */
    @RequestMapping(value = "/view", method = RequestMethod.GET)
    public String cityView(Model model, @RequestParam(value = "id", required = true) Integer id) {

        final String endPoint = CARD_BASE_URL + "/api/card/lookup/city/view?id={id}";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        final HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(headers);
        final CityDto city = template.exchange(endPoint, HttpMethod.GET, req, CityDto.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("city", city);
        return "card/contents/settings/city/view";
    }

    /**
     * Makes two calls in order: the country list for the form, then the city itself; both reuse
     * the same header.
     */
    @GetMapping(value = "/edit")
    public String cityEdit(Model model, @RequestParam(value = "id", required = true) Integer id) {
        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/country/list";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CountryDto>>() {
                }).getBody();
        model.addAttribute("countryList", countryList);

        // Same view endpoint as cityView, so editing shows exactly the fields the service returns
        // for that id.
        final String endPoint = CARD_BASE_URL + "/api/card/lookup/city/view?id={id}";

        final HttpEntity<String> cityReq = new HttpEntity<>(header);
        final CityDto city = template.exchange(endPoint, HttpMethod.GET, cityReq, CityDto.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("city", city);

        // Reuses the create template, so the city attribute fills the form and its id sends save
        // down the modified branch.
        return "card/contents/settings/city/create";
    }


    /**
     * Unlike the other handlers, this returns data instead of a view name: the cities come back
     * under the cityList key with status 200.
     */
    @GetMapping(value = "/citylist")
    public ResponseEntity<Map<String, Object>> cityListByCId(Model model, @RequestParam(value = "countryName", required = true) String countryName) {
        // Cities are selected by country name, not by id; the name is filled into the query
        // through the URI variable map and encoded there.
        final String entryPoint = CARD_BASE_URL + "/api/card/lookup/city/citylist?countryName={countryName}";

        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

        final HttpEntity<String> req = new HttpEntity<>(header);
        final List<CityDto> cityList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CityDto>>() {
                }, Collections.singletonMap("countryName", countryName)).getBody();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("cityList", cityList);
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

}
