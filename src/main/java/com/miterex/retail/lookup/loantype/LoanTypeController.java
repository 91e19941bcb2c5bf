/*
 * Serves the loan-type lookup screens and a JSON list of active loan types. Each handler passes
 * its request on to the retail API through RestTemplate, with the logged-in user's id in a user-id
 * header. The edit handler fills the create form with a loaded record, so POST /create covers both
 * new and changed loan types and picks the audit fields by whether loanTypeId is null. Save and
 * remove add the user name, module and client address as query parameters and then redirect to the
 * list. getActiveLoanTypeList instead writes the API's list straight into the response body.
 */
package com.miterex.retail.lookup.loantype;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/loan-type")
public class LoanTypeController {

    /**
     * Same configuration property as the other retail lookup controllers. Every endpoint path here
     * is appended to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Shows the blank loan-type form, which edit also reuses.
     */
    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/loanType/create";
    }

    /**
     * Form fields bind into the DTO by property name, and a null loanTypeId means a new loan type.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, LoanTypeDto loanTypeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/loan-type/save?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // An existing loan type gets only the modified stamp, and a new one gets the created
        // stamp.
        if (loanTypeDto.getLoanTypeId() != null) {
            loanTypeDto.setModifiedBy(String.valueOf(user.getId()));
            loanTypeDto.setModifiedDate(new Date());
        } else {
            loanTypeDto.setCreatedBy(String.valueOf(user.getId()));
            loanTypeDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // For a new loan type the created stamp is set a second time, so createdDate holds the
        // moment just before the request is built.
        if (loanTypeDto.getLoanTypeId() == null) {
            loanTypeDto.setCreatedBy(String.valueOf(user.getId()));
            loanTypeDto.setCreatedDate(new Date());
        }

        // The DTO is serialised to JSON and posted with the user-id header, and the returned loan
        // type is not used.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(loanTypeDto), header);
        LoanTypeDto loanType = template.exchange(entryPoint, HttpMethod.POST, req,
                LoanTypeDto.class).getBody();
        return "redirect:/retail/loan-type/list";
    }

    /**
     * Fetches all loan types for the list page.
     */
    @GetMapping("/list")
    public String loanTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/loan-type/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // The ParameterizedTypeReference keeps the element type, so each JSON object becomes a
        // LoanTypeDto.
        List<LoanTypeDto> loanTypeList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<LoanTypeDto>>() {
                }).getBody();
        model.addAttribute("loanTypeList", loanTypeList);
        return "retail/contents/settings/loanType/loanType";
    }

    /**
     * loanTypeId binds as an Integer, so Spring rejects a non-numeric value before the method
     * runs. The value fills {loanTypeId}, so 12 calls .../loan-type/view?id=12.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "loanTypeId", required = true) Integer loanTypeId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/loan-type/view?id={loanTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        LoanTypeDto loanType = template.exchange(endPoint, HttpMethod.GET, req, LoanTypeDto.class,
                Collections.singletonMap("loanTypeId", loanTypeId)).getBody();

        model.addAttribute("loanType", loanType);
        return "retail/contents/settings/loanType/view";
    }

    /**
     * Loads the loan type like view but renders the create form. Posting that form keeps the id
     * and updates the record.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "loanTypeId", required = true) Integer loanTypeId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/loan-type/view?id={loanTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        LoanTypeDto loanType = template.exchange(endPoint, HttpMethod.GET, req, LoanTypeDto.class,
                Collections.singletonMap("loanTypeId", loanTypeId)).getBody();

        model.addAttribute("loanType", loanType);
        return "retail/contents/settings/loanType/create";
    }

    /**
     * Deletes through a GET with the id and audit fields written into the query string. For
     * example, 5 gives remove?id=5&userName=… before the redirect to the list.
     */
    @GetMapping("/remove")
    public String remove(
            @RequestParam(value = "loanTypeId", required = true) Integer loanTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/loan-type/remove?id=" + loanTypeId + "&userName=" + user.getUsername() +
                "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("loanTypeId", loanTypeId));

        return "redirect:/retail/loan-type/list";
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<LoanTypeDto> getActiveLoanTypeList() {
        String endPoint = RETAIL_BASE_URL + "/api/retail/loan-type/list/active";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        List<LoanTypeDto> loanTypeList = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<LoanTypeDto>>() {
                }).getBody();

        // Returns null when the API sends no body.
        return loanTypeList;
    }
}
