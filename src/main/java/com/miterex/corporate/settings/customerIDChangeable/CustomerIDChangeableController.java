/*
 * Spring MVC controller for the pages that manage customer-ID-changeable settings, backed by the
 * remote corporate API through RestTemplate rather than a local store. list() and create() both
 * read the full list from the same endpoint, and create() adds the branch list from BranchService.
 * save() stamps the creator and date, posts the record as JSON with a user-id header, then
 * redirects to the list if the API answers true and back to the form otherwise. edit() and
 * getByBranch() both load one record by branch id: edit() renders it in the create form and
 * getByBranch() returns it as the response body. Each remote call sits in a try block that prints
 * the stack trace and keeps an empty default.
 */
package com.miterex.corporate.settings.customerIDChangeable;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
@RequestMapping("/customer/id/changeable")
public class CustomerIDChangeableController {
    @Autowired
    private BranchService branchService;
    /**
     * Every endpoint in this class is built by appending a path that starts with '/' to this
     * value.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        // Starts as an empty list, so if the exchange throws, the view still receives a list
        // rather than null.
        List<CustomerIDChangeable> customerIDChangeables = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/customer/id/changeable/list";
            // The ParameterizedTypeReference lets the JSON array be read as a typed
            // List<CustomerIDChangeable>. No header entity is sent here, unlike in save().
            customerIDChangeables = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CustomerIDChangeable>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("customer_id_editable_list", customerIDChangeables);
        return "corporate/contents/settings/customer_id_changeable/list";
    }

    @GetMapping("/create")
    public String create(Model model) {
        // This call is outside the try block, so a failure loading branches propagates instead of
        // rendering the form.
        List<Branch> branchelist = branchService.getList();
        List<CustomerIDChangeable> customerids = new ArrayList<>();
        try {
            // Same list endpoint as list(); here the existing entries go to the form as "cus_ids"
            // next to the branches.
            String endPoint = CORPORATE_BASE_URL + "/api/customer/id/changeable/list";
            customerids = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CustomerIDChangeable>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("cus_ids", customerids);
        model.addAttribute("branches", branchelist);
        return "corporate/contents/settings/customer_id_changeable/create";
    }

    @PostMapping("/save")
    public String save(CustomerIDChangeable customerIDChangeable) {
        System.out.println("cus----> " + customerIDChangeable);
        try {
            String entryPoint = CORPORATE_BASE_URL + "/api/customer/id/changeable/save";
            // Assumes the authenticated principal is a UserPrincipal. A failed cast or missing
            // authentication is caught below and sends the user back to the create form.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                    .getPrincipal();
            customerIDChangeable.setCreatedBy(Long.toString(user.getId()));
            customerIDChangeable.setCreatedDate(new Date());
            // The same user id goes both into createdBy and into the user-id request header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(customerIDChangeable), header);
            Boolean flag = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
            // Boolean.TRUE.equals treats both a false and a null body as failure. For example, a
            // body of false redirects to /create and skips the list redirect.
            if (!Boolean.TRUE.equals(flag)) {
                return "redirect:/customer/id/changeable/create";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "redirect:/customer/id/changeable/create";
        }
        return "redirect:/customer/id/changeable/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam("bid") String bid) {
        CustomerIDChangeable customerIDChangeable = new CustomerIDChangeable();
        try {
            // {bid} is a URI template variable filled from the map passed to exchange, not
            // concatenated into the string.
            String endPoint = CORPORATE_BASE_URL + "/api/customer/id/changeable/get?bid={bid}";
            customerIDChangeable = template.exchange(endPoint, HttpMethod.GET, null,
                    CustomerIDChangeable.class, Collections.singletonMap("bid", bid)).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("cus : " + customerIDChangeable);
        model.addAttribute("customerIDE", customerIDChangeable);
        // Reuses the create form with the loaded record as "customerIDE". Unlike create(), it does
        // not add "branches" or "cus_ids" to the model.
        return "corporate/contents/settings/customer_id_changeable/create";
    }

    @GetMapping("/get/branch/wise")
    @ResponseBody
    public CustomerIDChangeable getByBranch(@RequestParam("bid") String bid) {
        CustomerIDChangeable customerIDChangeable = new CustomerIDChangeable();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/customer/id/changeable/get?bid={bid}";
            customerIDChangeable = template.exchange(endPoint, HttpMethod.GET, null,
                    CustomerIDChangeable.class, Collections.singletonMap("bid", bid)).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerIDChangeable;
    }
}
