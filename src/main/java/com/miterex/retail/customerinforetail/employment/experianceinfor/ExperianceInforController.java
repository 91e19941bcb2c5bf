/*
 * Relays a customer's past-employment records between the browser and a remote retail API over
 * HTTP, without storing anything locally. Each endpoint builds a URL from the configured base
 * address and calls the remote service through the shared RestTemplate. For most endpoints, the
 * reply is wrapped in a map along with a message string. Save and remove also read the logged-in
 * user from the security context and pass that user's id in a user-id header. The two list lookups
 * send no headers.
 */
package com.miterex.retail.customerinforetail.employment.experianceinfor;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/experiance-info")
public class ExperianceInforController {

    /**
     * Each method appends a path that starts with a slash, so a trailing slash here would yield a
     * double slash in every URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveExperienceInfo(@RequestBody ExperianceInfoDto experianceInfoDto) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/experience/save";
        // The cast requires the authenticated principal to be a UserPrincipal; a request without
        // one fails here before any remote call.
        UserPrincipal user =
                (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(experianceInfoDto), header);
        // Posts the DTO as a JSON string and reads the saved record back. With RestTemplate's
        // default error handler, a non-2xx reply throws, so the success message is only reached
        // after the remote save succeeded.
        ExperianceInfoDto experianceInfo = template.exchange(entryPoint, HttpMethod.POST, req, ExperianceInfoDto.class).getBody();
        resultMap.put("experianceInfo", experianceInfo);
        resultMap.put("successMsg", "experianceInfo Info info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    @ResponseBody
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) String id) throws IOException {
        // {id} is a URI template variable, filled and encoded from the map passed to exchange
        // rather than concatenated into the string.
        String endPoint = RETAIL_BASE_URL +"/api/retail/borrower/experience/list?id={id}";
        Map<String, Object> resultMap = new HashMap<>();
        // The null entity means no user-id header is sent here. The type reference keeps the
        // generic element type, so the JSON array becomes ExperianceInfoDto objects rather than
        // maps.
        List<ExperianceInfoDto> experianceInfoList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExperianceInfoDto>>() {}, Collections.singletonMap("id", id)).getBody();
        resultMap.put("experianceInfoList", experianceInfoList);
        resultMap.put("successMsg", "experianceInfoList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/experience/remove?id={id}";
        UserPrincipal user =
                (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Removal is requested with GET, carrying only the user-id header and no body; the reply
        // is read as plain text.
        ResponseEntity<String> response = template.exchange(entryPoint, HttpMethod.GET, new HttpEntity<>(header), String.class, Collections.singletonMap("id", id));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        // Stores the whole ResponseEntity rather than its body, so the serialized reply carries
        // the remote status and headers too.
        resultMap.put("experianceInfo", response);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * Calls the same remote list endpoint as /list but returns the bare JSON array instead of a
     * map with a message.
     */
    @GetMapping("/view")
    @ResponseBody
    public List<ExperianceInfoDto> getExpInfoByCusId(@RequestParam("id")String cusId){
        List<ExperianceInfoDto> experianceInfo = template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/experience/list?id={id}",
                HttpMethod.GET, null, new ParameterizedTypeReference<List<ExperianceInfoDto>>() {
                }, Collections.singletonMap("id", cusId)).getBody();
        return experianceInfo;
    }
}
