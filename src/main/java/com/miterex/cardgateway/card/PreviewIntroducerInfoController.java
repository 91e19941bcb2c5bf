/*
 * Serves a customer's introducer details as JSON, fetched from the card service with the current
 * user's id in a header. The reply text is read twice through the JSON handler, once for the data
 * record and once for inId. The record is parsed into IntroduceInfoDto, given that id as a long,
 * and returned under introduceInfo.
 */
package com.miterex.cardgateway.card;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.branchlevelcomments.introducerinfo.IntroduceInfoDto;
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
@RequestMapping(value = "/card/branchlevelcomment")
public class PreviewIntroducerInfoController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    /**
     * Two fields share the same type: headers are built through jsonHandler, and reply values are
     * pulled out through handler.
     */
    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/introducer")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/introducer/viewbycustid?id={cid}";
        // The cast fails with ClassCastException when the request's principal is not a
        // UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // RestTemplate expands {cid} from the map and encodes it, so cid 7 requests
        // introducer/viewbycustid?id=7.
        String response = template
                .exchange(entryPoint, HttpMethod.GET, request, String.class, Collections.singletonMap("cid", cid)).getBody();
        String data = handler.exposeJsonDataContaines("data", response);
        String id = handler.exposeJsonDataContaines("inId", response);
        String unwraped = handler.unwrapJson(data);
        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson defaults apply here, so unknown properties in data make readValue throw, and the
        // error propagates as the declared IOException.
        IntroduceInfoDto info = objectMapper.readValue(unwraped, IntroduceInfoDto.class);
        // inId comes from outside data; a null or non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        info.setInId(Long.parseLong(id));

        resultMap.put("introduceInfo",info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }



}
