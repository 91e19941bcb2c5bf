/*
 * Saves a recommended amount through the card API. The handler first strips commas from the three
 * amount strings, then stamps the current user as owner and creator. It sends the DTO as JSON with
 * a "user-id" header and returns the card API's reply directly, not wrapped in a map.
 */
package com.miterex.cardgateway.recommandedAmount;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/card/recommandedamount")
public class RecommandedAmountController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler2;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    ResponseEntity<RecommendedAmountDTO> save(@RequestBody RecommendedAmountDTO recommandedDto, HttpServletRequest request) {
        // Thousands separators are removed, and a null field becomes an empty string. For example,
        // "1,250,000" becomes "1250000". If an exception occurs, it is printed and the save
        // continues with the fields already rewritten.
        try {
            recommandedDto.setAmountBDT(recommandedDto.getAmountBDT()==null?"":  recommandedDto.getAmountBDT() .replaceAll(",", ""));
            recommandedDto.setAmountUSD(recommandedDto.getAmountUSD()==null?"": recommandedDto.getAmountUSD().replaceAll(",", ""));
            recommandedDto.setRecommandedAmount(recommandedDto.getRecommandedAmount()==null?"": recommandedDto.getRecommandedAmount() .replaceAll(",", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/recommanded-amount/save";
        HttpHeaders header = jsonHandler2.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // userId and createdBy are both set from the authenticated user, replacing any value the
        // client sent.
        recommandedDto.setUserId(String.valueOf(user.getId()));
        recommandedDto.setCreatedBy(String.valueOf(user.getId()));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler2.convertToJSON(recommandedDto),header);
        // The response is deserialized into RecommendedAmountDTO and passed back with status 200.
        RecommendedAmountDTO recommendedAmountInfo= template.exchange(entryPoint,HttpMethod.POST,req,RecommendedAmountDTO.class).getBody();
        return new ResponseEntity<>(recommendedAmountInfo, HttpStatus.OK);
    }

}
