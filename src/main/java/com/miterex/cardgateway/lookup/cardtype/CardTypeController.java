/*
 * Backs the card-type settings pages by forwarding each page action to a remote card service
 * through RestTemplate. Each handler takes the logged-in UserPrincipal from the Spring Security
 * context and sends its id in a "user-id" header built by jsonHandler. Read actions put the
 * returned DTO or list into the model for a Thymeleaf-style template name. Write actions call the
 * service and then redirect to the list page. The create and edit pages use the same form
 * template, and save decides between insert and update by whether cardTypeId came back with the
 * form.
 */
package com.miterex.cardgateway.lookup.cardtype;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/card-type")
public class CardTypeController {

    /**
     * Every endpoint in this controller is this property value with a service path appended.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "cti", required = true) String cti) {
        // {cti} is a URI template variable that exchange fills from the map, so RestTemplate
        // encodes the value; cti "5" becomes .../card/view?id=5.
        String endPoint = CARD_BASE_URL + "/api/card/type/card/view?id={cti}";
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<CardTypeDto> res = template.exchange(endPoint, HttpMethod.GET, req, CardTypeDto.class,
                Collections.singletonMap("cti", cti));
        // The body is null if the service answers with no content, and the template then receives
        // a null cardType.
        CardTypeDto cardType = res.getBody();
        model.addAttribute("cardType", cardType);
        return "card/contents/settings/cardType/view";
    }

    @GetMapping("/create")
    public String create() {
        // Renders the same form as edit, but with no cardType attribute, so the form starts empty.
        return "card/contents/settings/cardType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CardTypeDto cardTypeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit values are joined into the query string by plain concatenation, not through
        // template variables, so they are sent as they stand; getRemoteAddr is the address of the
        // immediate client, which may be a proxy.
        String entryPoint = CARD_BASE_URL + "/api/card/type/card/save?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        // A cardTypeId present means the form was an edit, so only the modified fields are
        // stamped; otherwise only the created fields are set.
        if(cardTypeDto.getCardTypeId() != null) {
            cardTypeDto.setModifiedBy(String.valueOf(user.getId()));
            cardTypeDto.setModifiedDate(new Date());
        } else {
            cardTypeDto.setCreatedBy(String.valueOf(user.getId()));
            cardTypeDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string and sent as the request body together with the
        // user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cardTypeDto),header);
        ResponseEntity<CardTypeDto> res = template.exchange(entryPoint, HttpMethod.POST, req, CardTypeDto.class);
        CardTypeDto ct = res.getBody();
        // Redirecting after the POST means refreshing the list page does not resubmit the form.
        return "redirect:/card/card-type/list";
    }

    @GetMapping("/list")
    public String cardTypeList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/type/card/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the generic type List<CardTypeDto> at
        // runtime, so the JSON array is converted into DTOs instead of untyped maps.
        ResponseEntity<List<CardTypeDto>> res = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CardTypeDto>>(){});
        List<CardTypeDto> cardTypeList = res.getBody();
        model.addAttribute("cardTypeList", cardTypeList);

        return "card/contents/settings/cardType/cardType";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "cti", required = true) String cti) {
        // This is the same service call as view; the only difference is the template returned
        // below.
        String endPoint = CARD_BASE_URL + "/api/card/type/card/view?id={cti}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<CardTypeDto> res = template.exchange(endPoint, HttpMethod.GET, req, CardTypeDto.class,
                Collections.singletonMap("cti", cti));
        CardTypeDto cardType = res.getBody();
        model.addAttribute("cardType", cardType);
        // Returns the create form template, prefilled with cardType; if the form posts cardTypeId
        // back, save takes its update branch.
        return "card/contents/settings/cardType/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "cti", required = true) String cti,
                         HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Here only the id goes through the {cti} template variable; the audit parameters are
        // concatenated as in save.
        String endPoint = CARD_BASE_URL + "/api/card/type/card/remove?id={cti}" +
                "&userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        // The response is read as a plain String and not inspected; the handler redirects to the
        // list whatever the service returns.
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("cti", cti));
        return "redirect:/card/card-type/list";
    }
}
