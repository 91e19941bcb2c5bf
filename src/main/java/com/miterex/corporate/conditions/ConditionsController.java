/*
 * Forwards corporate condition edits from the web form to the corporate API service and relays its
 * replies. save builds one Conditions object per form row, tags each with the corporate id and the
 * logged-in user's id, serializes the list to JSON and posts it, while remove passes a single id
 * on. Both handlers read the current user from the Spring Security context and send its id in a
 * "user-id" header built by JsonHandler. Both form the target URL by appending a path to the
 * configured corporate base URL.
 */
package com.miterex.corporate.conditions;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/conditions")
public class ConditionsController {
    /**
     * Base URL of the corporate API, injected from configuration; each handler appends its own
     * path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The number of objects built comes from "rows", not from the list sizes. For example, rows=3,
     * id=[7] and conditions=[a,b,c] give ids 7, null, null with texts a, b, c. If conditions is
     * shorter than rows, the trailing objects carry no condition text.
     */
    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> save(@RequestParam(value = "id", required = false) List<String> id, @RequestParam("conditions") List<String> condition, @RequestParam("cid") String cid, @RequestParam("rows") int rows) {
        System.err.println("condition list: " + condition + id + cid);
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type raises ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<Conditions> conditionsArrayList = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            Conditions conditions = new Conditions();
            // The id list is optional, so when it is absent or shorter than rows, the remaining
            // objects get a null id.
            if (id != null && i < id.size()) {
                conditions.setId(id.get(i));
            } else {
                conditions.setId(null);
            }
            if (i < condition.size()) {
                conditions.setConditions(condition.get(i));
            }
            GeneralInfo generalInfo = new GeneralInfo();
            // Integer.parseInt throws NumberFormatException for a non-integer cid, so nothing is
            // sent in that case; it is parsed again for every row.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            conditions.setGeneralInfo(generalInfo);
            conditions.setCreatedBy(String.valueOf(user.getId()));
            conditionsArrayList.add(conditions);

        }
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/conditions/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(conditionsArrayList), header);
        // The service's body is deserialized as a list of Conditions and returned to the caller
        // unchanged; an empty body yields null in the map.
        List<Conditions> conditionsList = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<Conditions>>() {
        }).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("conditionsList", conditionsList);
        // The message is fixed and does not depend on what the service returned.
        resultMap.put("message", " Successfully Saved");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id",required = true) String id) {
        // The {id} placeholder is expanded from the map passed to exchange, so the template
        // URL-encodes the id value.
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/conditions/remove?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        ResponseEntity<String> response =template.exchange(entryPoint, HttpMethod.GET,req,String.class, Collections.singletonMap("id",id));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        // The whole ResponseEntity, including status and headers, is placed in the result rather
        // than just its body.
        resultMap.put("obj", response);
        return new ResponseEntity<>(resultMap,HttpStatus.OK);
    }
}
