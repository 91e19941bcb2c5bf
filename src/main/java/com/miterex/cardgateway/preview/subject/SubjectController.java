/*
 * Passes subject saves, single-subject views and subject lists through to the card API, adding the
 * logged-in user's id as a "user-id" header. No class-level path is declared, so the routes are
 * the bare /save, /view and /list. Each handler builds its request with JsonHandler and sends it
 * through the shared RestTemplate. It returns the remote body in a map with a fixed message and
 * status 200.
 */
package com.miterex.cardgateway.preview.subject;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
public class SubjectController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Only JSON request bodies are accepted here. Unlike the credit assessment save, no created or
     * modified fields are stamped before forwarding.
     */
    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveSubject(@RequestBody SubjectDto subjectDto) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL + "/api/card/preview/subject/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is sent as a JSON string, with the header map from JsonHandler carrying the user
        // id.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(subjectDto), header);
        SubjectDto subject = template.exchange(entryPoint, HttpMethod.POST, req, SubjectDto.class).getBody();
        resultMap.put("subject", subject);
        resultMap.put("successMsg", "Subject Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/view")
    public ResponseEntity<Map<String,Object>> view(@RequestParam(value = "customerId", required = true) Long customerId) {
        // The local customerId is sent to the card API under the query name "id", filled from the
        // map passed to exchange.
        String endPoint = CARD_BASE_URL + "/api/card/preview/subject/view?id={customerId}";
        Map<String,Object> subjectResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        SubjectDto subject = template.exchange(endPoint, HttpMethod.GET, req, SubjectDto.class, Collections.singletonMap("customerId", customerId)).getBody();
        subjectResultmap.put("subject", subject);
        subjectResultmap.put("successMsg", "Data Gotten");
        return new  ResponseEntity<>(subjectResultmap, HttpStatus.OK);
    }

    @GetMapping(value = "/list")
    public ResponseEntity<Map<String,Object>> view(@RequestParam(value = "id", required = true) String id) throws IOException {
        String endPoint = CARD_BASE_URL + "/api/card/preview/subject/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String,Object> resultMap = new HashMap<>();
        // The anonymous subclass keeps the generic type List<SubjectDto> at runtime, so Jackson
        // builds SubjectDto elements instead of plain maps.
        ParameterizedTypeReference<List<SubjectDto>> responseType = new ParameterizedTypeReference<List<SubjectDto>>() {};
        List<SubjectDto> subjectList = template.exchange(endPoint, HttpMethod.GET, req, responseType, Collections.singletonMap("id", id)).getBody();
        resultMap.put("subjectList", subjectList);
        resultMap.put("successMsg", "subjectList Info Successfully Received!");
        return new  ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
