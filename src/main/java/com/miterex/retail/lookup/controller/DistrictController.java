/*
 * Serves the district pages of the retail settings screens as a thin layer over the retail API.
 * Each handler reads the logged-in UserPrincipal, sends its id in a user-id header and maps the
 * API's JSON to DistrictDto or DivisionDto. The create and edit forms also need the division
 * choices, which getDivisionList loads into the model. Two endpoints return JSON instead of a view
 * name: they give the districts of one division, chosen either by id or by name. The by-name
 * lookup first asks the API for the division id and then lists that division's districts. Save and
 * remove redirect to the list once the API call returns.
 */
package com.miterex.retail.lookup.controller;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.models.DistrictDto;
import com.miterex.retail.lookup.models.DivisionDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/retail/district")
public class DistrictController {
    private static final Logger log = LoggerFactory.getLogger(DistrictController.class);
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * Shared RestTemplate bean. Every call here is synchronous, so each handler waits for the
     * retail API before it answers the browser.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The form needs the division choices, so they are loaded into the model before the view name
     * is returned.
     */
    @GetMapping("/createOrAdd")
    public String create(Model model) {
        getDivisionList(model);
        return "retail/contents/settings/district/create";
    }

    /**
     * Public helper shared by create and edit, with no request mapping. It puts the API's
     * divisions under divisionsList in the caller's model. The string it returns is only that
     * attribute name, and neither caller uses it.
     */
    public String getDivisionList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/division/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<DivisionDto> divisionDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DivisionDto>>() {}).getBody();
        model.addAttribute("divisionsList", divisionDtoList);
        return "divisionsList";
    }

    @PostMapping("/create")
    public String save(@ModelAttribute DistrictDto districtDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/district/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null districtId means an update, so only modified-by and modified-date are
        // stamped. Otherwise the created fields are set. This must run before the DTO is
        // serialised below, or the audit fields would not reach the API.
        if (districtDto.getDistrictId() != null) {
            districtDto.setModifiedBy(String.valueOf(user.getId()));
            districtDto.setModifiedDate(new Date());
        } else {
            districtDto.setCreatedBy(String.valueOf(user.getId()));
            districtDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(districtDto), header);
        DistrictDto savedDistrict = template.exchange(entryPoint, HttpMethod.POST, req, DistrictDto.class).getBody();
        return "redirect:/retail/district/list";
    }

    /**
     * Loads every district and stores it under districtDtoList for the district table view.
     */
    @GetMapping("/list")
    public String loanTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<DistrictDto> districtDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DistrictDto>>() {
                }).getBody();

        model.addAttribute("districtDtoList", districtDtoList);
        return "retail/contents/settings/district/district";
    }

    @GetMapping("/listByDivision")
    @ResponseBody
    public List<DistrictDto> getDistrictByDivisionId(
            Model model,
            @RequestParam(value = "divisionId", required = true) Integer divisionId
    ) {
        // fromHttpUrl parses the configured base address, and queryParam appends the id as an
        // encoded parameter. For example, divisionId 3 gives
        // .../api/retail/settings/district/listByDistrict?divisionId=3.
        String endPoint = UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL)
                .path("/api/retail/settings/district/listByDistrict")
                .queryParam("divisionId", divisionId)
                .toUriString();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<DistrictDto> districtListByDivision = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DistrictDto>>() {
                }).getBody();
        model.addAttribute("districtList", districtListByDivision);
        return districtListByDivision;
    }

    /**
     * Runs two API calls in order. The first resolves the division name to an id, and the second
     * lists that division's districts. Both reuse the same header entity.
     */
    @GetMapping("/listByDivisionName")
    @ResponseBody
    public List<DistrictDto> getPoliceStationsByDistrictName(
            @RequestParam("divisionName") String divisionName
    ) {
        // toUriString encodes the name, so characters such as spaces reach the API as %20 rather
        // than breaking the query.
        String divisionIdEndpoint = UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL + "/api/retail/settings/division/getDivisionIdByName")
                .queryParam("divisionName", divisionName)
                .toUriString();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The Integer body from the first call becomes the divisionId query value of the second
        // call.
        Integer divisionId = template.exchange(divisionIdEndpoint, HttpMethod.GET, req, Integer.class).getBody();
        String endPoint = UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL + "/api/retail/settings/district/listByDivision")
                .queryParam("divisionId", divisionId)
                .toUriString();
        List<DistrictDto> districtListByDivision = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DistrictDto>>() {
                }).getBody();

        return districtListByDivision;
    }

    /**
     * Looks up one district. The {districtId} placeholder is expanded and encoded from the map
     * given to exchange.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "districtId", required = true) Integer districtId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/district/view?id={districtId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        DistrictDto district = template.exchange(endPoint, HttpMethod.GET, req,
                DistrictDto.class, Collections.singletonMap("districtId", districtId)).getBody();
        model.addAttribute("district", district);
        return "retail/contents/settings/district/view";
    }

    /**
     * Reuses the create form for editing. The record goes under district, and its divisionId is
     * added separately so the form can select the current division before the division list is
     * loaded. If the view call returns no body, getDivisionId throws NullPointerException before
     * the form renders.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "districtId", required = true) Integer districtId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/district/view?id={districtId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        DistrictDto districtDto = template.exchange(endPoint, HttpMethod.GET, req,
                DistrictDto.class, Collections.singletonMap("districtId", districtId)).getBody();
        model.addAttribute("district", districtDto);
        model.addAttribute("divisionId", districtDto.getDivisionId());
        getDivisionList(model);
        return "retail/contents/settings/district/create";
    }

    /**
     * Deletes through a GET request carrying the id, user name, user id, module and caller IP in
     * the query string. The API's string reply is not read, and the browser returns to the
     * district list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "districtId", required = true) Integer districtId,
                         HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/district/remove?id=" + districtId + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        template.exchange(endPoint, HttpMethod.GET, req,
                String.class, Collections.singletonMap("districtId", districtId));
        return "redirect:/retail/district/list";
    }

}
