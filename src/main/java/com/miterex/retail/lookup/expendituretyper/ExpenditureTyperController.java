/*
 * Serves the expenditure-type settings screens by passing each request on to the retail API at a
 * configured base URL and choosing the view to render. Each handler takes the current
 * UserPrincipal from the security context and puts its id in a user-id header built by the
 * injected JsonHandler. Save and remove add the user name, module and client address as query
 * parameters and then redirect to the list page. View and edit each fetch one record by
 * expenditureTypeId, and edit shows it in the create template.
 */
package com.miterex.retail.lookup.expendituretyper;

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
@RequestMapping("/retail/expenditure-type")
public class ExpenditureTyperController {

    /**
     * Resolved once when the bean is created; every endpoint string below starts with it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The id is bound as a String here, while edit binds the same parameter as an Integer. In
     * both, exchange fills the {expenditureTypeId} template variable from the map.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "expenditureTypeId", required = true) String expenditureTypeId) {
        final String endPoint = RETAIL_BASE_URL + "/api/retail/type/expenditure/view?id={expenditureTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ExpenditureTypeDtoRetail expenditureType = template.exchange(endPoint, HttpMethod.GET, req, ExpenditureTypeDtoRetail.class, Collections.singletonMap("expenditureTypeId", expenditureTypeId)).getBody();
        model.addAttribute("expenditureType", expenditureType);
        return "retail/contents/settings/ExpenditureType/view";
    }

    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/ExpenditureType/create";
    }

    /**
     * Sets the audit fields on the form-bound DTO and posts it as JSON to a single save endpoint
     * for both new and existing records.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, ExpenditureTypeDtoRetail expenditureTypeDtoRetail) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/expenditure/save" + "?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // Only null counts as a new record; this is a null check, not a blank check. An id of 5
        // sets modifiedBy and modifiedDate, while a missing id sets createdBy and createdDate. The
        // other pair keeps whatever the form bound.
        if (expenditureTypeDtoRetail.getExpenditureTypeId() != null) {
            expenditureTypeDtoRetail.setModifiedBy(String.valueOf(user.getId()));
            expenditureTypeDtoRetail.setModifiedDate(new Date());
        } else {
            expenditureTypeDtoRetail.setCreatedBy(String.valueOf(user.getId()));
            expenditureTypeDtoRetail.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON form of the DTO, including the audit fields just set.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(expenditureTypeDtoRetail), header);
        // Under RestTemplate's default error handler a 4xx or 5xx reply throws here, so the
        // redirect happens only after the service accepts the save.
        ExpenditureTypeDtoRetail et = template.exchange(entryPoint, HttpMethod.POST, req, ExpenditureTypeDtoRetail.class).getBody();
        // The redirect makes the browser fetch the list, so a refresh reloads the list rather than
        // resending the POST.
        return "redirect:/retail/expenditure-type/list";
    }

    @GetMapping("/list")
    public String expenditureTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/expenditure/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the List element type at
        // runtime, so the JSON array becomes ExpenditureTypeDtoRetail objects.
        List<ExpenditureTypeDtoRetail> expenditureTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExpenditureTypeDtoRetail>>() {}).getBody();
        model.addAttribute("expenditureTypeList", expenditureTypeList);
        return "retail/contents/settings/ExpenditureType/expenditureType";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "expenditureTypeId", required = true) Integer expenditureTypeId) {
        final String endPoint = RETAIL_BASE_URL + "/api/retail/type/expenditure/view?id={expenditureTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        ExpenditureTypeDtoRetail expenditureType = template.exchange(endPoint, HttpMethod.GET, req, ExpenditureTypeDtoRetail.class, Collections.singletonMap("expenditureTypeId", expenditureTypeId)).getBody();
        model.addAttribute("expenditureType", expenditureType);
        return "retail/contents/settings/ExpenditureType/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "expenditureTypeId", required = true) String expenditureTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only {expenditureTypeId} is expanded from the map. The user name, user id, module and
        // client address are concatenated into the string before expansion.
        final String endPoint = RETAIL_BASE_URL + "/api/retail/type/expenditure/remove?id={expenditureTypeId}" + "&userName="
                + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
                + request.getRemoteAddr();
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The removal is sent to the service as a GET, with the reply read as a String. The
        // reloaded list then reflects the outcome.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("expenditureTypeId", expenditureTypeId));
        return "redirect:/retail/expenditure-type/list";
    }
}
