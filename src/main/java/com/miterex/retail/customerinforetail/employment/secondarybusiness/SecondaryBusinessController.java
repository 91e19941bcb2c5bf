/*
 * Relays secondary business records between HTTP callers and the retail API service. For save, it
 * stamps the posted DTO with the current user's id and the current time, serializes it to JSON and
 * POSTs it with a user-id header. For view, it forwards the id as a URI variable and reads back a
 * list. Each endpoint returns its result under the "secondarybusiness" key of a map, with status
 * 200.
 */
package com.miterex.retail.customerinforetail.employment.secondarybusiness;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping({"/retail/secondarybussiness"})
public class SecondaryBusinessController {
    // Configured root of the retail API; each endpoint appends its own path to it.
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    public SecondaryBusinessController() {
    }

    @PostMapping(
            value = {"/save"},
            consumes = {"application/json"}
    )
    public ResponseEntity<Map<String, Object>> savebusinessInfo(@RequestBody SecondaryBusinessDto secondaryBusinessDto) {
        Map<String, Object> resultMap = new HashMap();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/secondarybusiness/save";
        // Requires an authenticated request whose principal is a UserPrincipal, otherwise the
        // lookup or the cast throws.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Creator fields are set on the server, overwriting whatever the client sent in them.
        secondaryBusinessDto.setCreatedBy(Long.toString(user.getId()));
        secondaryBusinessDto.setCreatedDate(new Date());
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(this.jsonHandler.convertToJSON(secondaryBusinessDto), header);
        // The map carries the DTO returned by the service, not the one that was posted.
        SecondaryBusinessDto business = this.template.exchange(entryPoint, HttpMethod.POST, req, SecondaryBusinessDto.class).getBody();
        resultMap.put("secondarybusiness", business);
        resultMap.put("successMsg", "Secondary Business  info Successfully Saved.");
        return new ResponseEntity(resultMap, HttpStatus.OK);
    }

    @GetMapping({"/view"})
    @ResponseBody
    public ResponseEntity<Map<String, Object>> viewList(@RequestParam(value = "id",required = true) String id) throws IOException {
        // the id is filled in from the uri variables so it gets encoded
        String endPoint = RETAIL_BASE_URL + "/api/retail/secondarybusiness/view?id={id}";
        // The anonymous subclass keeps the List element type, so the JSON array is read into
        // SecondaryBusinessDto objects instead of plain maps.
        ParameterizedTypeReference<List<SecondaryBusinessDto>> responseType = new ParameterizedTypeReference<List<SecondaryBusinessDto>>() {};
        // The null entity sends no body and no headers, so unlike save no user-id header goes out.
        ResponseEntity<List<SecondaryBusinessDto>> response = this.template.exchange(
                endPoint,
                HttpMethod.GET,
                null,
                responseType,Collections.singletonMap("id", id));

        // If the service returns an empty body this is null, and null is put under the key.
        List<SecondaryBusinessDto> secondaryBusinessDtoList = response.getBody();

        Map<String, Object> resultMap = new HashMap();
        resultMap.put("secondarybusiness", secondaryBusinessDtoList);

        return ResponseEntity.ok(resultMap);
    }
}
