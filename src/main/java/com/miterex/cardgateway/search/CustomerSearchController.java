/*
 * Forwards a customer search to the card service. The posted criteria are bound to
 * CustomerSrcInfoDTO, converted back to JSON and posted with the caller's user id in a user-id
 * header. The rows come back as CustSearchResDto and are returned with HTTP 200 under
 * personalInfoDtoList, together with a fixed successMsg text.
 */
package com.miterex.cardgateway.search;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/customer/search")
public class CustomerSearchController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * No consumes restriction is set, so the body is bound by whichever message converter matches
     * the request's content type. Unlike CardSrcInfoDTO, the target DTO does not ignore unknown
     * properties, so the Jackson configuration decides whether extra fields fail.
     */
    @PostMapping("/getSearch")
    public ResponseEntity<Map<String, Object>> tempSearch(@RequestBody CustomerSrcInfoDTO customerSrcInfoDTO){
        Map<String, Object> resultmap =  new HashMap<>();
        String endpoint = CARD_BASE_URL + "/api/card/custSearch/getcustview";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(this.jsonHandler.convertToJSON(customerSrcInfoDTO),header);
        List<CustSearchResDto> personalInfoDtoList = this.template.exchange(endpoint,
                HttpMethod.POST, req, new ParameterizedTypeReference<List<CustSearchResDto>>() {
                }).getBody();
        resultmap.put("personalInfoDtoList",personalInfoDtoList);
        // The message is added whenever exchange returns, even when the list is empty or null. An
        // exception from exchange ends the method before this point.
        resultmap.put("successMsg","Customer-Info has Searched Successfully");
        return new ResponseEntity<Map<String, Object>>(resultmap,HttpStatus.OK);
    }
}
