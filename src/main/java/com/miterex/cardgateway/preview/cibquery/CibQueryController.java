/*
 * Forwards CIB query requests from the browser to the card service over REST, one handler per
 * operation. Save posts a form-bound DTO and then redirects back to the card details page. View
 * and list fetch one record or a card's records and wrap the result in a map with a message. Every
 * handler reads the authenticated UserPrincipal from the security context and sends its id in a
 * user-id header built by JsonHandler, so each call needs an authenticated request.
 */
package com.miterex.cardgateway.preview.cibquery;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/cib-query")
public class CibQueryController {
    /**
     * Base URL of the card service, from configuration; each handler appends a fixed
     * /api/card/preview/cib-query path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public String save(HttpServletRequest request, CibQueryDto cibQueryDto,@RequestParam("cdi") String cdi,@RequestParam("pid") String pid,@RequestParam("tc") String tc )  {
        String entryPoint = CARD_BASE_URL + "/api/card/preview/cib-query/save";

        // The cast assumes the authenticated principal is a UserPrincipal; its id becomes the
        // user-id header on the downstream call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cibQueryDto), header);
        CibQueryDto cibQuery = template.exchange(entryPoint,
                HttpMethod.POST, req, CibQueryDto.class).getBody();
        // This redirect view name makes the browser reload card details with the same three
        // parameters, e.g. cdi=5, tc=2, pid=9 gives /card/cardDetails?cdi=5&tc=2&pid=9.
        return "redirect:/card/cardDetails?cdi=" + cdi +"&tc=" + tc + "&pid=" + pid;
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "cibQueryId", required = true)Integer cibQueryId){

        // RestTemplate fills the {cibQueryId} placeholder from the map passed to exchange, so
        // cibQueryId=42 requests .../cib-query/view?id=42.
        String endPoint = CARD_BASE_URL+"/api/card/preview/cib-query/view?id={cibQueryId}";
        Map<String, Object> cibQueryResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        CibQueryDto cibQuery = template.exchange( endPoint,
                HttpMethod.GET, req, CibQueryDto.class, Collections.singletonMap("cibQueryId", cibQueryId)).getBody();

        // If the card service returns no body, cibQuery holds null, and the response is still 200
        // with the message.
        cibQueryResultmap.put("cibQuery",cibQuery);
        cibQueryResultmap.put("successMsg","Data Gotten");
        return new ResponseEntity<>(cibQueryResultmap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> list(@RequestParam(value = "cardId", required = true) Integer cardId) throws IOException {
        String endPoint = CARD_BASE_URL + "/api/card/preview/cib-query/list?id={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap =new HashMap<>();

        // ParameterizedTypeReference keeps the List<CibQueryDto> element type, so the JSON array
        // is read into DTOs rather than generic maps.
        List<CibQueryDto> cibQueryList = template.exchange( endPoint,HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CibQueryDto>>() {
                },Collections.singletonMap("cardId",cardId)).getBody();

        resultMap.put("cibQueryList",cibQueryList);
        resultMap.put("successMsg", "cibQueryList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


}
