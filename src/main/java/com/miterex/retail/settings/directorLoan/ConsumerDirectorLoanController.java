/*
 * Backs the consumer director-loan settings screens by passing each request on to the retail API
 * and showing the result through a view template. Each handler reads the current UserPrincipal
 * from the security context and identifies it to the API in a user-id header made by JsonHandler.
 * The call itself goes through the shared RestTemplate to a path under RETAIL_BASE_URL. Read
 * handlers store the returned DirectorLoanDto or list as a model attribute. Save and remove
 * redirect to the list once the API has answered.
 */
package com.miterex.retail.settings.directorLoan;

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
@RequestMapping("/consumer/director-loan/setting")
public class ConsumerDirectorLoanController {

    /**
     * Base address of the retail API from configuration. Each path appended below starts with a
     * slash, so the configured value should end without one.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    //***************************************************
    // VIEW  : Get Director Loan Details
    //***************************************************
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id",required=true) String id) {

        // The {id} placeholder is filled from the map handed to exchange; RestTemplate encodes it,
        // so a value such as "a b" becomes "a%20b".
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/view" + "?id={id}";
        // Casting fails with ClassCastException if the authenticated principal is anything other
        // than a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // Example: id=12 fetches .../director-loan/view?id=12 and maps the JSON to
        // DirectorLoanDto. An empty response body gives the view template a null directorLoanView.
        DirectorLoanDto directorLoanDto = template.exchange(endPoint, HttpMethod.GET, req, DirectorLoanDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("directorLoanView", directorLoanDto);
        return "retail/contents/settings/directorLoan/view";
    }

    //***************************************************
    // GET   : create form
    //***************************************************
    @GetMapping("/create")
    public String getTemplate() {
        // Blank entry form; edit renders this template too, supplying the record under
        // directorLoanEdit.
        return "retail/contents/settings/directorLoan/create";
    }

    //***************************************************
    // POST : save data
    //***************************************************
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, DirectorLoanDto directorLoanDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // The audit details go as query parameters: user name, module and the remote address of
        // the incoming request as system_ip.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/save" + "?userName="+ user.getUsername() + "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // An id already present means an update, so modifiedBy and modifiedDate are set; without
        // an id the record is new and createdBy and createdDate are filled. The timestamp is this
        // server's current time.
        if(directorLoanDto.getId()!=null){
            directorLoanDto.setModifiedBy(String.valueOf(user.getId()));
            directorLoanDto.setModifiedDate(new Date());
        }else{
            directorLoanDto.setCreatedBy(Long.toString(user.getId()));
            directorLoanDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // The DTO, serialized to JSON by JsonHandler, forms the POST body alongside the user-id
        // header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(directorLoanDto), header);

        DirectorLoanDto heads = template.exchange(entryPoint, HttpMethod.POST, req, DirectorLoanDto.class).getBody();

        // Post-redirect-get: sending the browser to the list stops a refresh from posting the same
        // loan again.
        return "redirect:/consumer/director-loan/setting/list";
    }
    //***************************************************
    // EDIT : Get Director Loan By Id
    //***************************************************
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id",required=true) Long id) {

        // Same remote endpoint as view(); because id is a Long here, a non-numeric value is
        // rejected during Spring's parameter binding before the API is contacted.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/view" + "?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        DirectorLoanDto directorLoan = template.exchange(endPoint, HttpMethod.GET, req, DirectorLoanDto.class, Collections.singletonMap("id",id)).getBody();
        // The create template receives the record as directorLoanEdit while view() uses
        // directorLoanView, so each template reads its own attribute name.
        model.addAttribute("directorLoanEdit", directorLoan);
        return "retail/contents/settings/directorLoan/create";
    }
    //***************************************************
    // GET : Director Loan List
    //***************************************************
    @GetMapping("/list")
    public String headlist(Model model) {

        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // A plain List.class would lose the element type; the ParameterizedTypeReference subclass
        // lets the JSON array be mapped to DirectorLoanDto objects.
        List<DirectorLoanDto> directorLoanList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<DirectorLoanDto>>() {
        }).getBody();

        model.addAttribute("directorLoanList", directorLoanList);

        return "retail/contents/settings/directorLoan/list";
    }
    //***************************************************
    // GET : remove by id
    //***************************************************
    @GetMapping("/remove")
    public String remove(@RequestParam(value ="id",required=true)String id,HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        // id is expanded from the variable map, while userName, userId, moduleName and system_ip
        // are joined into the string as they are; the API is asked to remove the record with a
        // GET.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/remove?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The String reply is ignored; reaching the redirect requires only that the exchange
        // returns.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id",id));
        return "redirect:/consumer/director-loan/setting/list";
    }
}
