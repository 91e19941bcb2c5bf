/*
 * Spring MVC controller for customer fetch settings that forwards each page action to the
 * corporate API and renders or redirects on the result. Every remote call carries a user-id header
 * taken from the authenticated UserPrincipal. None of the calls catch exceptions, so a failed
 * request propagates out of the handler. save() treats a posted record with an id as an update and
 * one without as a new record. save() and remove() also pass the username, module and client IP as
 * query parameters. view() and edit() read the same endpoint and differ only in the template and
 * in edit() also loading branches for the form.
 */
package com.miterex.corporate.settings.customerfetch;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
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
@RequestMapping(value = "/corporate/customer/fetch")
public class CustomerFetchController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    BranchService branchService;

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/customer/view?id={id}";
        // Assumes an authenticated UserPrincipal; any other principal type makes this cast throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The id value fills the {id} placeholder from the map instead of being appended to the
        // string.
        CustomerFetch customer = template.exchange(endPoint, HttpMethod.GET, req, CustomerFetch.class,
                Collections.singletonMap("id", id)).getBody();
        // The attribute name "customerType" is shared with edit(), so both the view and create
        // templates read the record under that key.
        model.addAttribute("customerType", customer);
        return "corporate/contents/settings/customerfetch/view";
    }

    @GetMapping(value = "/create")
    public String create(Model model) {
        // The form only needs the branch list; a new record has no model object yet.
        List<Branch> branchList = branchService.getBranchList();
        model.addAttribute("branchList", branchList);
        return "corporate/contents/settings/customerfetch/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request, CustomerFetch customer) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit-style values come from the current principal and from request.getRemoteAddr(),
        // so the IP is that of the direct client connection.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/customer/save?" +
                "userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        // A non-null id marks an update. For example, a form posted from edit() with its id sets
        // modifiedBy and modifiedDate and leaves the creation fields as posted. A form from
        // create() has no id, so createdBy and createdDate are set instead.
        if (customer.getId() != null) {
            customer.setModifiedBy(String.valueOf(user.getId()));
            customer.setModifiedDate(new Date());
        } else {
            customer.setCreatedBy(Long.toString(user.getId()));
            customer.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(customer), header);
        // The returned record is deserialized, but the method always redirects to the list once
        // the call returns without throwing.
        CustomerFetch ind = template.exchange(entryPoint, HttpMethod.POST, req, CustomerFetch.class).getBody();
        return "redirect:/corporate/customer/fetch/list";
    }

    @GetMapping(value = "/list")
    public String customerList(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/customer/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // Reads the JSON array as a typed List<CustomerFetch>; the view name used for the list is
        // fetchType.
        List<CustomerFetch> customerList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CustomerFetch>>() {
                }).getBody();
        model.addAttribute("customerList", customerList);
        return "corporate/contents/settings/customerfetch/fetchType";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/customer/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CustomerFetch customer = template.exchange(endPoint, HttpMethod.GET, req, CustomerFetch.class,
                Collections.singletonMap("id", id)).getBody();
        // Branches are reloaded so the reused create form can offer them while editing.
        List<Branch> branchList = branchService.getBranchList();
        model.addAttribute("branchList", branchList);
        model.addAttribute("customerType", customer);
        return "corporate/contents/settings/customerfetch/create";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id uses the {id} placeholder, while the user fields are appended. The user id
        // travels both in the query string and in the user-id header.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/customer/remove?id={id}" +
                "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The removal is sent as a GET; the response is read as a String and the handler then
        // redirects to the list.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/customer/fetch/list";
    }
}
