/*
 * Manages one report settings record of up to four names and designations under
 * /retail/report/user-name/designation. The create GET fetches the current record from the find
 * endpoint without any id and falls back to a blank DTO. The save POST stamps audit fields, posts
 * the record as JSON and renders the view page from the API's reply rather than redirecting. The
 * /view handler loads a record by id into the same create form. Every call carries the user's id
 * in a "user-id" header.
 */
package com.miterex.retail.lookup.reportUserNameDesign;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/retail/report/user-name/designation")
public class RetailReportUserNameDesignController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/create")
    public String create(Model model) {
        // No id is sent; which record comes back is decided by the find endpoint.
        String endpoint = RETAIL_BASE_URL + "/report/username/find";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        RetailReportUserNameDesigDto report = template.exchange(endpoint, HttpMethod.GET, req, RetailReportUserNameDesigDto.class).getBody();
        // An empty response body gives null; a blank DTO in its place keeps a non-null "report"
        // for the form to bind.
        if (report != null) {
            model.addAttribute("report", report);
        }
        else {
            model.addAttribute("report", new RetailReportUserNameDesigDto());
        }
        return "retail/contents/settings/report/create";
    }


    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, RetailReportUserNameDesigDto reportusernamedesignation){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/report/username/save";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-null id means an existing record gets modifiedBy and modifiedDate; otherwise
        // createdBy and createdDate are set, both from the user's id and this server's clock.
        if (reportusernamedesignation.getId() != null ) {
            reportusernamedesignation.setModifiedBy(String.valueOf(user.getId()));
            reportusernamedesignation.setModifiedDate(new Date());
        }
        else {
            reportusernamedesignation.setCreatedBy(String.valueOf(user.getId()));
            reportusernamedesignation.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reportusernamedesignation),header);

        RetailReportUserNameDesigDto savedReport = template.exchange(entryPoint, HttpMethod.POST, req, RetailReportUserNameDesigDto.class).getBody();
        // The view page shows the record the API returned, not the submitted form.
        model.addAttribute("report", savedReport);
        return "retail/contents/settings/report/view";
    }

    @GetMapping("/view")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        String endpoint = RETAIL_BASE_URL + "/report/username/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The id is expanded from the variables map into the {id} placeholder and encoded as one
        // query value.
        RetailReportUserNameDesigDto report = template.exchange(endpoint, HttpMethod.GET, req, RetailReportUserNameDesigDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("report", report);
        return "retail/contents/settings/report/create";
    }

}
