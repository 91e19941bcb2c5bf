/*
 * Backs the screen for defining input fields under info settings by relaying each call to the
 * corporate API through RestTemplate. create loads the head and info-setting lists for the form,
 * listlebel returns one info setting's fields as JSON, and save builds an OfficeDetails from form
 * parameters and posts it. Only the injected base URL and helpers are shared, and nothing is kept
 * between requests.
 */
package com.miterex.corporate.navigationsettings.lebel;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.infosettings.InfoSetting;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/lebel")
public class OfficeDetailsController {

    /**
     * Root of the corporate API; each handler appends its own path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";

        // The cast requires the authenticated principal to be a UserPrincipal; its id goes to the
        // API in the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // This entity carries headers and no body, and both GET calls below reuse it.
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The ParameterizedTypeReference keeps the List<Head> element type, so the JSON array is
        // bound to Head objects rather than maps.
        List<Head> headList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<Head>>() {}).getBody();

        String infoEntryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/list";

        List<InfoSetting> infoSettingList = template.exchange(infoEntryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<InfoSetting>>() {}).getBody();

        model.addAttribute("headList", headList);
        model.addAttribute("infoSettingList", infoSettingList);
        return "corporate/contents/navigationSettings/lebel/create";
    }

    /**
     * Returns the field definitions of one info setting as a JSON array.
     */
    @GetMapping(value = "/listlebel")
    @ResponseBody
    public List<OfficeDetails> list(@RequestParam(value = "infosetId", required = true) String infosetId) {
        // id is passed as a URI variable so it gets encoded
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/officedetails/listByInfosetId?id={id}";
        // The response body always replaces this empty list, and that body is null when the API
        // sends none; the null entity means no user-id header is sent here.
        List<OfficeDetails> officedetails = new ArrayList<>();
        officedetails = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<OfficeDetails>>() {}, infosetId).getBody();
        return officedetails;
    }

    @PostMapping(value = "/save")
    @ResponseBody
    public void controllerMethod(
            @RequestParam("labelid") String labelid,
            @RequestParam("label") String label,
            @RequestParam("isrequired") boolean isrequired,
            @RequestParam("isshow") boolean isshow,
            @RequestParam("infosettingid") String infosettingid,
            @RequestParam("inputType") String inputtype,
            @RequestParam("inputName") String inputname) {

        OfficeDetails officeDetails = new OfficeDetails();
        officeDetails.setLebelId(Integer.parseInt(labelid));
        officeDetails.setLebel(label);
        officeDetails.setIsRequired(isrequired);
        officeDetails.setIsShow(isshow);
        officeDetails.setInfoSettingId(Integer.parseInt(infosettingid));
        officeDetails.setInputName(inputname);
        officeDetails.setInputType(inputtype);
        System.out.println("satu : " + officeDetails);

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/officedetails/save";
        System.out.println("office details : " + officeDetails.toString());

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON string of the assembled object, sent with the same user-id header
        // scheme as create.
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(officeDetails), header);
        // OfficeDetails sets ignoreUnknown = false, so a response property that neither it nor
        // BaseInfo declares makes this deserialization fail.
        OfficeDetails savedOfficeDetails = template.exchange(entryPoint, HttpMethod.POST, req,  OfficeDetails.class).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("officeDetails1", savedOfficeDetails);
        System.out.println("office details : " + labelid + " label : " + label + " isr :" + isrequired);
    }
}
