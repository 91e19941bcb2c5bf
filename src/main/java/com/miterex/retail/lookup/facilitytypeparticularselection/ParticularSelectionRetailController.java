/*
 * Serves the facility-wise particular selection pages by forwarding each request to the retail API
 * and handing the result to a view or back as JSON. Every handler reads the logged-in
 * UserPrincipal from the security context and sends its id in a "user-id" header through the
 * shared RestTemplate. The GET save and view handlers render the same form template, each loading
 * the particular lookup list and the loan types; view also loads the stored selection for one loan
 * type. POST save fills audit fields on the incoming DTO and relays the service's reply. No state
 * is kept between requests beyond the injected beans.
 */
package com.miterex.retail.lookup.facilitytypeparticularselection;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.RetailGeneralInfoService;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.particularr.ParticularDto;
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
@RequestMapping("/retail/facility-wise-particular")
public class ParticularSelectionRetailController {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Prefix for every backend URL built here; each appended path begins with "/", so the
     * configured value should not end with one.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private RestTemplate template;

    @Autowired
    private RetailGeneralInfoService retailGeneralInfoService;

    /**
     * Renders the blank selection form, supplying the particulars and loan types its choices are
     * built from.
     */
    @GetMapping(value = "/save")
    public String create(Model model) {
        final String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/list";
        // The principal must be a UserPrincipal, or this cast throws ClassCastException before any
        // remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the List element type so the JSON array
        // becomes ParticularDto objects; getBody can return null when the response has no body.
        List<ParticularDto> particularDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularDto>>() {}).getBody();
        List<LoanTypeDto> loanTypeList=retailGeneralInfoService.getLoanType();
        model.addAttribute("loanTypeList",loanTypeList);
        model.addAttribute("particularList", particularDtoList);
        return "retail/contents/settings/facilityTypeParticularSelectionRetail/particularSelectionRetail";
    }


    /**
     * Saves one selection; the web request and Principal parameters are not read, and the user is
     * taken from the security context as in the other handlers.
     */
    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> controllerMethod(@RequestBody LoanParticularDTO cParticularDto,
                                                                WebRequest wr, Principal principal, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Audit context travels as query parameters: user name, module, and getRemoteAddr, which
        // is the address of the immediate client connection.
        final String entryPoint = RETAIL_BASE_URL + "/api/retail/facility-type/particular-selection/save?userName="
                + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="
                + request.getRemoteAddr();

        // A null id marks a new record. For example, id 5 sets modifiedBy to the user's id and
        // modifiedDate to now, leaving the created fields as the client sent them.
        if (cParticularDto.getParticularSelectionId() != null) {
            cParticularDto.setModifiedBy(String.valueOf(user.getId()));
            cParticularDto.setModifiedDate(new Date());
        } else {
            cParticularDto.setCreatedBy(String.valueOf(user.getId()));
            cParticularDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler
                .setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string by JsonHandler, so the entity is typed as String
        // and carries the same user-id header.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cParticularDto), header);
        // The service's reply is read back as a LoanParticularDTO, usually the saved record.
        final LoanParticularDTO loanParticularDTO = template.exchange(entryPoint, HttpMethod.POST, req, LoanParticularDTO.class).getBody();

        // The reply sits under the key "loanParticularDTO", and the status is OK whenever exchange
        // returns normally.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("loanParticularDTO", loanParticularDTO);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    /**
     * Renders the table of all saved selections, fetched as a list in one call.
     */
    @GetMapping(value = "/list")
    public String CPSList(Model model) {
        final String endPoint = RETAIL_BASE_URL + "/api/retail/facility-type/particular-selection/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        final List<LoanParticularDTO> loanParticularDTOList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<LoanParticularDTO>>() {}).getBody();
        model.addAttribute("loanParticularDTOList", loanParticularDTOList);

        return "retail/contents/settings/facilityTypeParticularSelectionRetail/particularSelectionRetailList";
    }

    /**
     * Overloads CPSList by parameters; loanTypeId is required, so a missing or non-integer value
     * is rejected by Spring before the method runs.
     */
    @GetMapping(value = "/view")
    public String CPSList(Model model, @RequestParam(value = "loanTypeId", required = true) Integer loanTypeId) {
        final String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/particular/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<ParticularDto> particularDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularDto>>() {}).getBody();
        List<LoanTypeDto> loanTypeList=retailGeneralInfoService.getLoanType();
        model.addAttribute("applicationTypeList", loanTypeList);
        model.addAttribute("particularList", particularDtoList);


        // loanTypeId is appended directly; being a required Integer it is never null here.
        final String endPoint = RETAIL_BASE_URL + "/api/retail/facility-type/particular-selection/view?loanTypeId=" + loanTypeId;
        HttpHeaders header4 = JsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req4 = new HttpEntity<>(header4);

        // The stored selection goes to the form template under "laonParticularDTO", alongside the
        // two lookup lists added above.
        final LoanParticularDTO laonParticularDTO = template.exchange(endPoint, HttpMethod.GET, req4, LoanParticularDTO.class).getBody();
        model.addAttribute("laonParticularDTO", laonParticularDTO);

        return "retail/contents/settings/facilityTypeParticularSelectionRetail/particularSelectionRetail";
    }
}
