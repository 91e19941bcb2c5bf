/*
 * Renders the card and customer search pages under /card/search and fills their models with lookup
 * lists fetched from the card service. Each fetch is a GET carrying a user-id header taken from
 * the authenticated UserPrincipal. The decoded list is stored under a model attribute that the
 * view reads. The returned strings are view names, not response bodies.
 */
package com.miterex.cardgateway.search;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.cardgateway.lookup.customertype.CustomerTypeDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/search")
public class SearchController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Makes two calls in sequence, first card types and then customer types, before returning the
     * view. If either call throws, the exception propagates and the view name is never returned.
     */
    @GetMapping("/card")
    public String customerSearch(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/type/card/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // The entity carries only headers and no body, because the request is a GET that needs
        // nothing but the user-id header.
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CardTypeDto> cardTypeList = this.template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CardTypeDto>>() {
                }).getBody();
        // If the service replies with no body, getBody returns null and the attribute is null.
        model.addAttribute("cardTypeList", cardTypeList);

        String customerTypeEndpoint = CARD_BASE_URL + "/api/card/type/customer/list";
        // A second header object is built for the second request, using the same user id as the
        // first.
        HttpHeaders headers = this.jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> customerTypeReq = new HttpEntity<>(headers);
        List<CustomerTypeDto> customerTypeList = this.template.exchange(customerTypeEndpoint,
                HttpMethod.GET, customerTypeReq, new ParameterizedTypeReference<List<CustomerTypeDto>>() {
                }).getBody();
        model.addAttribute("customerTypeList", customerTypeList);
        return "card/contents/search/cardSearch";
    }
    /**
     * Needs only customer types, which are fetched the same way as the second call in
     * customerSearch.
     */
    @GetMapping("/customerSearch")
    public String tempSearch(Model model) {
        String customerTypeEndpoint = CARD_BASE_URL + "/api/card/type/customer/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders headers = this.jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> customerTypeReq = new HttpEntity<>(headers);
        List<CustomerTypeDto> customerTypeList = this.template.exchange(customerTypeEndpoint,
                HttpMethod.GET, customerTypeReq, new ParameterizedTypeReference<List<CustomerTypeDto>>() {
                }).getBody();
        model.addAttribute("customerTypeList", customerTypeList);

        return "card/contents/search/customerSearch";
    }
    /**
     * Returns the advanced customer search view with no model data and no call to the card
     * service.
     */
    @GetMapping("/advanceCustomerSearch")
    public String view() {
        return "card/contents/search/advanceCustomerSearch";
    }
}
