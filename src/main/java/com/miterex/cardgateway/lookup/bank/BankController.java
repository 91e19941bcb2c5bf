/*
 * Serves the bank type settings pages by forwarding each browser request to the card service's
 * bank lookup API through the shared RestTemplate and passing the result to a view template. Every
 * handler reads the logged-in UserPrincipal from the security context and sends its id in a
 * user-id header built by JsonHandler. save and remove also add the username, module and client
 * address to the query string. list, view and edit put the fetched data into the model, while save
 * and remove call the API and then redirect to the list so the browser reloads it with a GET.
 */
package com.miterex.cardgateway.lookup.bank;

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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/bank/bank-type")
public class BankController {
    /**
     * Base URL of the card service, injected from configuration; every endpoint path below starts
     * with a slash and is appended to it by plain concatenation.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

        @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    
       
    // ***********************************
    // get list of Bank Type Information  (Start) *
    // ***********************************
    @GetMapping("/list")
    public String bankList(Model model)
    {
        // No query parameters are needed here; the user is identified to the service by the
        // user-id header alone.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/bank/list";
        // The cast assumes the authenticated principal is a UserPrincipal; an anonymous request,
        // whose principal is a plain String in Spring Security, would throw ClassCastException
        // here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A GET carries no body, so the entity wraps only the headers.
        HttpEntity<String> req = new HttpEntity<>(header);
        
        // The ParameterizedTypeReference keeps the List<BankDto> element type at runtime, so the
        // JSON array is read as BankDto objects rather than maps; getBody returns null if the
        // service sends no body.
        List<BankDto> bankList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BankDto>>() {})
                .getBody();
    
        model.addAttribute("bankList", bankList);

        // Logical view name resolved to the bank list template, which reads the bankList
        // attribute.
        return "card/contents/settings/bank/bank";
    }
    // ***********************************
    // get list of Bank Type Information  (End) *
    // ***********************************

    // ***********************************
    // get view of Bank Type Information  (Start) *
    // ***********************************
    @GetMapping("/view")
    public String view(Model model,@RequestParam(value = "bank", required = true) String bank) {

       
        // {bank} is a URI template variable filled from the map passed to exchange, which encodes
        // the value; for bank=7 the request goes to <base>/api/card/lookup/bank/view?id=7.
        String endPoint = this.CARD_BASE_URL + "/api/card/lookup/bank/view?id={bank}";
       
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        
        BankDto bankDto = template.exchange(endPoint, HttpMethod.GET, req, BankDto.class,
        Collections.singletonMap("bank", bank)).getBody();
    
        // Stored as bankDto for the view page; edit loads the same record but stores it under the
        // name bank.
        model.addAttribute("bankDto", bankDto);

        return "card/contents/settings/bank/view";
    }
    // ***********************************
    // get view of Bank Type Information  (End) *
    // ***********************************


   // ***********************************
    // Open Create Bank Type Information  (Start) *
    // ***********************************

    @GetMapping("/create")
    public String create() {
        // Returns the empty form; edit reuses this template with a loaded record, and save tells
        // the two cases apart by the posted bank id.
        return "card/contents/settings/bank/create";
    }
    // ***********************************
    // Open Create Bank Type Information  (End) *
    // ***********************************

    // **********************************
    // Save Bank Type Type Information (Start)
    // **********************************
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, BankDto bankDto) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = this.CARD_BASE_URL + "/api/card/lookup/bank/save?userName=" + user.getUsername()
        + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
      
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        
        // A non-empty bank id means an existing record, so only the modified fields are stamped;
        // an empty id takes the create branch. Example: bankId "3" sets modifiedBy to the user id
        // and modifiedDate to now and leaves createdBy as posted.
        if (bankDto.getBankId().length() > 0) {
            bankDto.setModifiedBy(String.valueOf(user.getId()));
            bankDto.setModifiedDate(new Date());
        } else {
            bankDto.setCreatedBy(String.valueOf(user.getId()));
            bankDto.setCreatedDate(new Date());
        }

        // JsonHandler serializes the stamped DTO to a JSON string, which is sent as the POST body
        // along with the user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(bankDto), header);

        BankDto saved = template.exchange(entryPoint, HttpMethod.POST, req, BankDto.class).getBody();

        // Redirecting after the POST makes the browser fetch the list with a GET, so a page
        // refresh does not resubmit the form.
        return "redirect:/bank/bank-type/list";
    }
    // **********************************
    // Save Bank Type Type Information (End)
    // **********************************

   
    // *****************************
    // Load Bank Type Type edit (Start)
    // *****************************

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "bank", required = true) String bank) {

       
        String endPoint = this.CARD_BASE_URL + "/api/card/lookup/bank/view?id={bank}";
       
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        
        BankDto bankDto =  template.exchange(endPoint, HttpMethod.GET, req, BankDto.class,
        Collections.singletonMap("bank", bank)).getBody();
    
        // Exposed as bank and rendered with the create template, so the same form is shown
        // prefilled for editing.
        model.addAttribute("bank", bankDto);

        return "card/contents/settings/bank/create";
    }
     // *****************************
      // Load Bank Type Type edit (End)
      // *****************************
    // *****************************
    // Remove Bank Type (Start)
    // *****************************

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "cti", required = true) String cti, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // {cti} is expanded from the map given to exchange, while the username, module and remote
        // address are concatenated directly into the query string.
        String endPoint = this.CARD_BASE_URL + "/api/card/lookup/bank/remove?id={cti}&userName=" + user.getUsername()
                            + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
      
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
  
        // The response is read as a String and not inspected; RestTemplate's default error handler
        // throws on 4xx or 5xx statuses, so the redirect is reached only after a successful call.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("cti", cti));

        return "redirect:/bank/bank-type/list";

    }
    // *****************************
    // Remove Bank Type (End)
    // *****************************
}
