/*
 * Forwards the view, create, list, edit and remove actions for expenditure types to a remote card
 * API and renders or redirects on the result. Each handler reads the logged-in UserPrincipal from
 * the security context, puts its id in a "user-id" header built by jsonHandler, and calls the API
 * through the shared RestTemplate. Save and remove also append the username, module and client
 * address as query parameters for auditing. Both writes end in a redirect to the list page, and
 * the list page fetches the current rows again.
 */
package com.miterex.cardgateway.lookup.expendituretype;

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
@RequestMapping(value = "/card/expenditure-type")
public class ExpenditureTypeController {


    /**
     * Every endpoint in this controller is formed by appending an API path to this configured base
     * URL.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private  String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The id arrives as a String and is substituted into the {expenditureTypeId} URL placeholder
     * without being parsed.
     */
    @GetMapping("/view")
    public String view(Model model,
                         @RequestParam(value = "expenditureTypeId", required = true) String expenditureTypeId)
    {

        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The same remote view endpoint is also used by edit, which renders the result in the
        // create form instead.
        String endPoint = CARD_BASE_URL + "/api/card/type/expenditure/view?id={expenditureTypeId}";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        ExpenditureTypeDto expenditureType = template.exchange(endPoint,
                HttpMethod.GET, req, ExpenditureTypeDto.class, Collections.singletonMap("expenditureTypeId", expenditureTypeId)).getBody();

        model.addAttribute("expenditureType", expenditureType);
        return "card/contents/settings/ExpenditureType/view";

    }

    /**
     * No model attribute is set here, while edit sets "expenditureType" before it renders this
     * same template.
     */
    @GetMapping("/create")
    public String create( ) {
        return "card/contents/settings/ExpenditureType/create";

    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, ExpenditureTypeDto expenditureTypeDto) {
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit values (username, module and the caller's remote address) go in the query string,
        // and the DTO goes in the body.
        String entryPoint = CARD_BASE_URL + "/api/card/type/expenditure/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-null expenditureTypeId marks an update and stamps the modified fields. A null id
        // marks a new record and stamps the created fields. For example, a resubmitted form with
        // id 3 gets modifiedBy and modifiedDate set.
        if(expenditureTypeDto.getExpenditureTypeId() !=  null){
            expenditureTypeDto.setModifiedBy(String.valueOf(user.getId()));
            expenditureTypeDto.setModifiedDate(new Date());
        }else{
            expenditureTypeDto.setCreatedBy(String.valueOf(user.getId()));
            expenditureTypeDto.setCreatedDate(new Date());
        }

        // jsonHandler turns the DTO into a JSON string, which is posted with the user-id header.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(expenditureTypeDto), header);
        // The returned DTO is not used. Under RestTemplate's default error handler, an error
        // status throws before the redirect.
        ExpenditureTypeDto et = template.exchange(entryPoint,
                HttpMethod.POST, req, ExpenditureTypeDto.class).getBody();

        return "redirect:/card/expenditure-type/list";
    }

    @GetMapping("/list")
    public String expenditureTypeList( Model model )
    {
        String entryPoint = CARD_BASE_URL + "/api/card/type/expenditure/list";
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // ParameterizedTypeReference keeps the List element type so Jackson builds
        // ExpenditureTypeDto objects instead of generic maps.
        List<ExpenditureTypeDto> expenditureTypeList = template.exchange(entryPoint,
                HttpMethod.GET, req, new ParameterizedTypeReference<List<ExpenditureTypeDto>>(){}).getBody();
        model.addAttribute("expenditureTypeList", expenditureTypeList);

        return "card/contents/settings/ExpenditureType/expenditureType";
    }

    /**
     * The id is bound as an Integer, so a non-numeric value fails request binding before any
     * remote call is made.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "expenditureTypeId", required = true) Integer expenditureTypeId) {
        String endPoint = CARD_BASE_URL + "/api/card/type/expenditure/view?id={expenditureTypeId}";
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The Integer in the variables map is expanded into the URL by its string form, for
        // example 5 becomes "?id=5".
        ExpenditureTypeDto expenditureType = template.exchange(endPoint,
                HttpMethod.GET, req, ExpenditureTypeDto.class, Collections.singletonMap("expenditureTypeId", expenditureTypeId)).getBody();

        model.addAttribute("expenditureType", expenditureType);
        return "card/contents/settings/ExpenditureType/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "expenditureTypeId", required = true)
                                      String expenditureTypeId, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {expenditureTypeId} is a template variable. The audit parameters are concatenated
        // directly into the URL string.
        String endPoint = CARD_BASE_URL
                + "/api/card/type/expenditure/remove?id={expenditureTypeId}" + "&userName=" + user.getUsername() + "&moduleName=" +
                user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The String response is discarded; the request exists only for its effect on the remote
        // side.
        template.exchange(endPoint,
                HttpMethod.GET, req, String.class,
                Collections.singletonMap("expenditureTypeId", expenditureTypeId));

        return "redirect:/card/expenditure-type/list";

    }

}
