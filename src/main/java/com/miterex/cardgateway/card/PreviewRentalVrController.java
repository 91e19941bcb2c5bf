/*
 * Serves three rental verification previews for a customer, each a GET to its own card-service
 * path: the rental verification itself, the existing rental and the projected rental. Every
 * handler sends the caller's user id as a header and reads the raw reply text. It parses the
 * reply's data record into the matching DTO with a default ObjectMapper. It then sets the id the
 * reply carries beside data (rentId, existId or projId) as a long. Results return under
 * rentalVrInfo, existRentalInfo and projRentalInfo.
 */
package com.miterex.cardgateway.card;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.branchverification.rentalincomeverification.ExistRentalDto;
import com.miterex.cardgateway.branchverification.rentalincomeverification.ProjRentalDto;
import com.miterex.cardgateway.branchverification.rentalincomeverification.RentalVrDto;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/card/branchvr")
public class PreviewRentalVrController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    /**
     * Two JsonHandler fields of the same type: jsonHandler builds request headers, and handler
     * pulls values out of replies.
     */
    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping(value = "/rentalvr")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/varification/rental/rentalVr/viewbycustid?id={cid}";
        // Throws ClassCastException if the authenticated principal is not a UserPrincipal, as with
        // an anonymous request.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // With cid 12 the request goes to rentalVr/viewbycustid?id=12; the body is kept as a
        // String so that data and rentId can be read from it separately.
        String response = template
                .exchange(entryPoint, HttpMethod.GET, request, String.class, Collections.singletonMap("cid", cid)).getBody();
        String data = handler.exposeJsonDataContaines("data", response);
        String id = handler.exposeJsonDataContaines("rentId", response);
        String unwraped = handler.unwrapJson(data);
        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson defaults mean any property in data without a matching field fails the read with
        // an IOException.
        RentalVrDto info = objectMapper.readValue(unwraped, RentalVrDto.class);
        // rentId lives outside data, so it is set after parsing; a missing or non-numeric value
        // throws NumberFormatException.
        info.setRentId(Long.parseLong(id));

        resultMap.put("rentalVrInfo",info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }
    @GetMapping(value = "/exist-rentalvr")
    public ResponseEntity<Map<String, Object>> existview(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/varification/rental/exitingRental/viewbycustid?id={cid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // Same call shape as the first handler; only the path and the key names differ.
        String response = template
                .exchange(entryPoint, HttpMethod.GET, request, String.class, Collections.singletonMap("cid", cid)).getBody();
        String data = handler.exposeJsonDataContaines("data", response);
        // existId, not rentId, is the key read here; it must parse as a long, so "3" becomes 3L on
        // the DTO.
        String id = handler.exposeJsonDataContaines("existId", response);
        String unwraped = handler.unwrapJson(data);
        ObjectMapper objectMapper = new ObjectMapper();
        ExistRentalDto info = objectMapper.readValue(unwraped, ExistRentalDto.class);
        info.setExistId(Long.parseLong(id));

        resultMap.put("existRentalInfo",info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    /**
     * Maps to GET /card/branchvr/project-rentalvr with a required cid parameter.
     */
    @GetMapping(value = "/project-rentalvr")
    public ResponseEntity<Map<String, Object>> projectview(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/varification/rental/projectedRental/viewbycustid?id={cid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        String response = template
                .exchange(entryPoint, HttpMethod.GET, request, String.class, Collections.singletonMap("cid", cid)).getBody();
        String data = handler.exposeJsonDataContaines("data", response);
        // projId is read from the reply beside data and must be numeric text for Long.parseLong.
        String id = handler.exposeJsonDataContaines("projId", response);
        String unwraped = handler.unwrapJson(data);
        ObjectMapper objectMapper = new ObjectMapper();
        ProjRentalDto info = objectMapper.readValue(unwraped, ProjRentalDto.class);
        info.setProjId(Long.parseLong(id));

        // The map holds one entry, so the JSON body is an object with the single key
        // projRentalInfo.
        resultMap.put("projRentalInfo",info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }


}
