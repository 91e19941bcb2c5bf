/*
 * Spring MVC controller that links particulars to an application type and card type pair by
 * relaying each request to the card service over REST. Every handler reads the signed-in
 * UserPrincipal from the security context and sends its id in a "user-id" header built by
 * JsonHandler. GET /save and GET /view fill the model with the remote particular list plus the
 * application-type and card-type lists from GeneralInfoService, and both render the same create
 * template. GET /view also loads the saved selection for the chosen pair. POST /save forwards the
 * JSON body and returns the saved record as JSON.
 */
package com.miterex.cardgateway.lookup.facilitytypeparticularselection;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.generalinfo.GeneralInfoService;
import com.miterex.cardgateway.lookup.applicationtype.ApplicationTypeDto;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.cardgateway.lookup.particular.ParticularDto;
import com.miterex.user.UserPrincipal;

import java.security.Principal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.WebRequest;

@Controller
@RequestMapping("/card/facility-wise-particular")
public class ParticularSelectionController {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Base address of the card service, read from configuration; every outbound URL in this
     * controller is this value followed by a fixed path.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private RestTemplate template;
    @Autowired
    private GeneralInfoService genService;

    @GetMapping(path = "/save")
    public String create(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/particular/list";

        // The cast requires the authentication principal to be a UserPrincipal; any other
        // principal type raises ClassCastException before the remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The exchange is blocking, and the generic type reference lets Jackson read the JSON
        // array as typed ParticularDto objects; a response with no body leaves the list null in
        // the model.
        List<ParticularDto> particularDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<ParticularDto>>() {
                }).getBody();

        List<ApplicationTypeDto> applicationTypeList = genService.getAppTypeList();
        List<CardTypeDto> cardTypeList = genService.getCardTypeList();

        model.addAttribute("applicationTypeList", applicationTypeList);
        model.addAttribute("cardTypeList", cardTypeList);
        model.addAttribute("particularList", particularDtoList);

        // This template is shared with GET /view, which additionally supplies cardParticularDTO;
        // here that attribute is absent, so the form renders empty.
        return "card/contents/settings/facilityTypeParticularSelection/create";
    }

    /**
     * Takes a JSON request body and answers with JSON rather than a view name, so the page calls
     * it asynchronously.
     */
    @PostMapping(path = "/save")
    public ResponseEntity<Map<String, Object>> controllerMethod(
            @RequestBody CardParticularDTO cParticularDto, WebRequest wr, Principal principal, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/facility-type/particular-selection/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // createdBy is set before the branch, so it is filled for updates as well as inserts.
        cParticularDto.setCreatedBy(String.valueOf(user.getId()));
        // A non-null particularSelectionId marks an existing record, which gets modifier fields; a
        // null id marks a new record, which gets a creation date.
        if (cParticularDto.getParticularSelectionId() != null) {
            cParticularDto.setModifiedBy(String.valueOf(user.getId()));
            cParticularDto.setModifiedDate(new Date());
        } else {
            cParticularDto.setCreatedBy(String.valueOf(user.getId()));
            cParticularDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cParticularDto), header);
        CardParticularDTO cardParticularDto = template.exchange(entryPoint, HttpMethod.POST, req, CardParticularDTO.class).getBody();

        // Reached only on a successful exchange, because RestTemplate's default error handler
        // throws on 4xx and 5xx replies; the page reads the result under the key
        // "cardParticularDto".
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("cardParticularDto", cardParticularDto);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(path = "/list")
    public String CPSList(Model model) {
        String endPoint = CARD_BASE_URL + "/api/card/facility-type/particular-selection/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CardParticularDTO> cardParticularDTOList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CardParticularDTO>>() {
        }).getBody();
        model.addAttribute("cardParticularDTOList", cardParticularDTOList);
        return "card/contents/settings/facilityTypeParticularSelection/particularSelection";

    }

    /**
     * Overload of CPSList distinguished only by its mapping; both ids are required, so Spring
     * rejects a request missing either with 400.
     */
    @GetMapping(path = "/view")
    public String CPSList(Model model, @RequestParam(value = "appTypeId", required = true) Integer appTypeId
            ,@RequestParam(value = "cardTypeId", required = true) Integer cardTypeId) {
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/particular/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<ParticularDto> particularDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularDto>>() {
        }).getBody();

        List<ApplicationTypeDto> applicationTypeList = genService.getAppTypeList();
        List<CardTypeDto> cardTypeList = genService.getCardTypeList();

        model.addAttribute("applicationTypeList", applicationTypeList);
        model.addAttribute("cardTypeList", cardTypeList);
        model.addAttribute("particularList", particularDtoList);


        // The ids are concatenated into the query; appTypeId=2 and cardTypeId=5 give
        // ".../particular-selection/view?appTypeId=2&cardTypeId=5".
        String viewEndPoint = CARD_BASE_URL + "/api/card/facility-type/particular-selection/view?appTypeId="+appTypeId+"&cardTypeId="+cardTypeId;

        HttpHeaders viewHeader = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> viewReq = new HttpEntity<>(viewHeader);
        // A second round trip after the lookup lists; any failure here throws after the model has
        // already been partly filled.
        CardParticularDTO cardParticularDTO = template.exchange(viewEndPoint, HttpMethod.GET, viewReq, CardParticularDTO.class).getBody();

        model.addAttribute("cardParticularDTO", cardParticularDTO);


        return "card/contents/settings/facilityTypeParticularSelection/create";
    }


}
