/*
 * Gateway controller for the customer type lookup screens under /card/customer-type, forwarding
 * each action to the card API's /api/card/type/customer endpoints through RestTemplate. Every
 * remote call takes the current UserPrincipal from the security context and sends its id as a
 * user-id header. View and edit fetch the same record and differ only in the template they render.
 * Save handles both insert and update, choosing by whether the bound cusTypeId is null, and then
 * redirects to the list, as remove does.
 */
package com.miterex.cardgateway.lookup.customertype;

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
@RequestMapping("/card/customer-type")
public class CustomerTypeController {
    /**
     * Configured root of the card API that prefixes every endpoint string in this controller.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model,
                       @RequestParam(value = "cusTypeId", required = true) Integer cusTypeId){
        // The id is bound as an Integer, so a non-numeric cusTypeId is rejected during binding
        // before this URL is built.
        String endPoint = CARD_BASE_URL + "/api/card/type/customer/view?id={cusTypeId}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        // The map supplies the value for the {cusTypeId} placeholder in endPoint.
        final ResponseEntity<CustomerTypeDto> response = template.exchange(endPoint, HttpMethod.GET, req, CustomerTypeDto.class, Collections.singletonMap("cusTypeId", cusTypeId));
        CustomerTypeDto customerType = response.getBody();
        // The view template reads the record under the key customerType; edit stores it under the
        // same key for the form.
        model.addAttribute("customerType", customerType);
        return "card/contents/settings/customerType/view";
    }

    @GetMapping("/create")
    public String create(){
        return "card/contents/settings/customerType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CustomerTypeDto customerTypeDto){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit details (username, module and client address) are appended to the save URL as
        // query parameters.
        String entryPoint = CARD_BASE_URL + "/api/card/type/customer/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        // A record posted back from the edit form carries its id, for example 3, and gets the
        // modified fields; a new record binds cusTypeId as null and gets the created fields
        // instead.
        if (customerTypeDto.getCusTypeId() != null){
            customerTypeDto.setModifiedBy(String.valueOf(user.getId()));
            customerTypeDto.setModifiedDate(new Date());
        }else {
            customerTypeDto.setCreatedBy(String.valueOf(user.getId()));
            customerTypeDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is turned into a JSON string after the audit fields are set, so the body
        // includes them.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(customerTypeDto), header);

        final ResponseEntity<CustomerTypeDto> response = template.exchange(entryPoint, HttpMethod.POST, req, CustomerTypeDto.class);

        CustomerTypeDto ct = response.getBody();


        // The POST ends in a redirect so that reloading the list page does not repeat the save.
        return "redirect:/card/customer-type/list";
    }

    @GetMapping("/edit")
    public String edit(Model model,
                       @RequestParam(value = "cusTypeId", required = true) Integer cusTypeId){
        String endPoint = CARD_BASE_URL + "/api/card/type/customer/view?id={cusTypeId}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        final ResponseEntity<CustomerTypeDto> response = template.exchange(endPoint, HttpMethod.GET, req, CustomerTypeDto.class, Collections.singletonMap("cusTypeId", cusTypeId));
        CustomerTypeDto customerType = response.getBody();
        model.addAttribute("customerType", customerType);
        // Renders the create form with the fetched record, so editing and creating share one form
        // and one save handler.
        return "card/contents/settings/customerType/create";
    }

    @GetMapping("/list")
    public String customerTypeList(Model model){

        String entryPoint = CARD_BASE_URL + "/api/card/type/customer/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        // ParameterizedTypeReference preserves the List<CustomerTypeDto> element type, so each
        // JSON array entry is bound to a DTO.
        final ResponseEntity<List<CustomerTypeDto>> response = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CustomerTypeDto>>() {});
        List<CustomerTypeDto> customerTypeList = response.getBody();
        // The list template receives the records under the key customerTypeList.
        model.addAttribute("customerTypeList", customerTypeList);
        return "card/contents/settings/customerType/customerType";

    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "cusTypeId", required = true) String cusTypeId,
                         HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Removal is a GET carrying the id as a template variable plus the same audit query
        // parameters that save sends.
        String endPoint = CARD_BASE_URL + "/api/card/type/customer/remove?id={cusTypeId}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("cusTypeId", cusTypeId));

        return "redirect:/card/customer-type/list";
    }
}
