/*
 * Controller for the decision settings pages under /card/decision. The view, create and list
 * handlers only return templates and put nothing into the model. The POST handler takes a
 * CardTypeDto bound from the form and sends it as JSON to the card API path /api/type/card/save.
 * It then redirects to the list page. The current user's id goes both into the user-id header and
 * into createdBy.
 */
package com.miterex.cardgateway.lookup.decision;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/decision")
public class DecisionController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(){
        return "card/contents/settings/decision/view";
    }

    @GetMapping("/create")
    public String create(){
        return "card/contents/settings/decision/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CardTypeDto cardTypeDto){
        // This save URL carries no audit query parameters, so the user's identity reaches the API
        // only through the header and createdBy.
        String entryPoint = CARD_BASE_URL + "/api/type/card/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // createdBy is set before convertToJSON so that the serialized body includes it.
        cardTypeDto.setCreatedBy(String.valueOf(user.getId()));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cardTypeDto), header);

        final ResponseEntity<CardTypeDto> response = template.exchange(entryPoint, HttpMethod.POST, req, CardTypeDto.class);

        CardTypeDto ct = response.getBody();


        return "redirect:/card/decision/list";
    }
    /**
     * The list page is rendered from its template alone; no remote data is fetched or added to the
     * model.
     */
    @GetMapping("/list")
    public String applicationTypeList(){
        return "card/contents/settings/decision/decision";
    }
}
