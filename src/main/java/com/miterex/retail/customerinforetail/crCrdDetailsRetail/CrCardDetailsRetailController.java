/*
 * Forwards credit card detail requests from logged-in users to the retail service over HTTP and
 * wraps each reply in a map for the caller. Every handler reads the current principal from the
 * Spring Security context and sends its id in a user-id header built by JsonHandler.setHeader.
 * Before posting, save also stamps the DTO with that id and the current time. List and remove pass
 * the id query parameter through as a URI template variable, and remove is sent as a GET.
 */
package com.miterex.retail.customerinforetail.crCrdDetailsRetail;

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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/cr-card-details")
public class CrCardDetailsRetailController {
    /**
     * Base URL of the retail service, resolved from configuration at startup; each endpoint path
     * below starts with a slash and is appended to it directly.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    /**
     * Accepts only JSON bodies. The caller's DTO gets creation data and is relayed, and the record
     * the service returns is echoed back with a fixed message.
     */
    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveCrCardDetails(@RequestBody CrCardDetailRetailsDto crCardDetailRetailsDto){
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/credit-card-details/save";
        // The authenticated principal must be a UserPrincipal, otherwise this cast throws
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // createdBy is held as text, so the numeric user id becomes its decimal string, e.g. 42
        // becomes "42".
        crCardDetailRetailsDto.setCreatedBy(Long.toString(user.getId()));
        crCardDetailRetailsDto.setCreatedDate(new Date());
        // The body is serialised to a JSON string here, so the String entity is sent as-is with
        // the headers setHeader builds around the user-id entry.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(crCardDetailRetailsDto),
                jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // With RestTemplate's default error handler, a 4xx or 5xx reply throws here, so the
        // success message is only added after a successful call; the body can still be null if the
        // service sent none.
        CrCardDetailRetailsDto crCardDetailRetailsInfo = template.exchange(
                entryPoint,
                HttpMethod.POST,
                req,
                CrCardDetailRetailsDto.class
        ).getBody();
        resultMap.put("crCardDetailRetailsInfo",crCardDetailRetailsInfo);
        resultMap.put("successMsg" , "crCardDetailRetailsInfo Info info Successfully Saved.");


        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) String id) throws IOException {
        // {id} is a URI template variable filled from the map given to exchange, so the value is
        // encoded rather than concatenated, e.g. id "7" yields .../list?id=7.
        String endPoint = RETAIL_BASE_URL + "/api/retail/credit-card-details/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only headers are sent, since the GET carries no body.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        Map<String,Object> resultMap = new HashMap<>();

        // The ParameterizedTypeReference keeps the generic element type, so the JSON array is read
        // as a List of CrCardDetailRetailsDto instead of a list of maps.
        List<CrCardDetailRetailsDto> crCardDetailRetailsDtoList = template.exchange(
                endPoint,
                HttpMethod.GET,
                req,
                new ParameterizedTypeReference<List<CrCardDetailRetailsDto>>() {
                },
                Collections.singletonMap("id", id)
        ).getBody();
        resultMap.put("crCardDetailsInfoList" , crCardDetailRetailsDtoList);
        resultMap.put("successMsg","crCardDetailRetailsDtoList Info Successfully Received!");

        return new ResponseEntity<>(resultMap , HttpStatus.OK);
    }

    /**
     * Removal is requested with GET both on this controller and on the retail service, using the
     * same id template variable as list.
     */
    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/credit-card-details/remove?id={id}";
        //Sending user-id along with the remove request
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<?> entity = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // The reply is read as a plain String, so its content is not interpreted here.
        ResponseEntity<String> crInfo = template.exchange(
                entryPoint,
                HttpMethod.GET,
                entity,
                String.class,
                Collections.singletonMap("id", id)
        );
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        // The whole ResponseEntity goes into the map, not just its body, so the JSON reply carries
        // the service's status code and headers along with the body.
        resultMap.put("crCardInfo", crInfo);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
