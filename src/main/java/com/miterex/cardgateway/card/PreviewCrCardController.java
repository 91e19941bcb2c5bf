/*
 * Serves two JSON previews of a customer's credit card data, the card details and the card home.
 * Both handlers follow the same steps: take the current user's id from Spring Security, send it as
 * a "user-id" header on a GET to the card service, and let RestTemplate bind the whole response
 * body to a DTO. The DTO is returned in a single-entry map. Unlike the business and contact
 * previews, no JsonHandler field extraction or unwrapping is done here.
 */
package com.miterex.cardgateway.card;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.customerinfo.crcarddetails.CrCardDetailsDto;
import com.miterex.cardgateway.customerinfo.crcarddetails.CrCardHomeDto;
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
@RequestMapping("/card/cr-card")
public class PreviewCrCardController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL ;

    @Autowired
    private JsonHandler handler ;
    @Autowired
    private RestTemplate template ;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/preview")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // {cid} is expanded from the map passed to exchange, so the cid value is encoded and never
        // pasted into the URL by hand.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/credit-card-details/view?id={cid}";

        // The cast assumes an authenticated UserPrincipal. Any other principal type throws
        // ClassCastException before the remote call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The header has to be rebuilt on every request, because it carries the id of whichever
        // user is calling.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);



        // RestTemplate's message converter binds the top-level JSON straight to CrCardDetailsDto,
        // so the service response must already have that shape. An error status from the service
        // surfaces as a RestTemplate exception.
        CrCardDetailsDto crCardDetailsDto = template.exchange(entryPoint, HttpMethod.GET, req, CrCardDetailsDto.class, Collections.singletonMap("cid",  cid)).getBody();

        // An empty response body leaves null under "crCardInfo", and the status is still 200.
        resultMap.put("crCardInfo",crCardDetailsDto);
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/homepreview")
    public ResponseEntity<Map<String, Object>> viewHome(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // This endpoint differs from the details preview only in its path, its target DTO and the
        // result key "crCardHomeInfo".
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/credit-card-home/view?id={cid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);



        // This is the same direct binding as in the details preview, but into CrCardHomeDto. A
        // body shaped like the details response would not fill this DTO.
        CrCardHomeDto crCardHomeDto = template.exchange(entryPoint, HttpMethod.GET, req, CrCardHomeDto.class, Collections.singletonMap("cid",  cid)).getBody();

        resultMap.put("crCardHomeInfo",crCardHomeDto);
        // The method answers 200 with the map whenever the exchange and binding succeed. Failures
        // propagate as exceptions instead of an error status built here.
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

}
