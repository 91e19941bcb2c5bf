/*
 * Serves the requisition-check pages by calling the retail API. The list page fetches requisitions
 * forwarded to the signed-in user's branch. The edit and view pages fetch one requisition plus the
 * loan-type list, and save posts the check back. Where identity is needed, a handler reads the
 * current user from the Spring Security context and sends the id as a user-id header. Each handler
 * builds its URL by string concatenation onto the configured retail base URL and calls it through
 * the shared RestTemplate. Save redirects to the list only after the API answers true.
 */
package com.miterex.retail.lookup.requisition_check;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.requisition.RequisitionDto;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.util.Collections;
import java.util.Comparator;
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
@RequestMapping(value = "/requisition/check")
public class RequisitionCheckedController {
    /**
     * Base URL of the retail API, used as the prefix of every endpoint this controller calls.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private UserService userService;

    @GetMapping("/list")
    public String list(Model model) {
        // The branch id is not read from the principal; it comes from the user record loaded
        // through UserService by the principal's id.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = RETAIL_BASE_URL + "/api/retail/requisition/forwarded/list?branch_id=" + userService.findById(user.getId()).getBranch().getBranchId()+"&user_id="+user.getId();
        // The user-id header tells the retail API who is asking; the list query also carries the
        // same id as user_id.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<RequisitionDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<RequisitionDto>>() {
        }).getBody();
        // newest requisition numbers first
        Collections.sort(list, new Comparator<RequisitionDto>() {
            public int compare(RequisitionDto dto1, RequisitionDto dto2) {
                // The arguments are reversed so that compareTo sorts in descending order. For
                // numbers 5 and 9, compare(5, 9) is positive, so 9 comes first. A null requisition
                // number on a record would throw here.
                return dto2.getRequisitionNumber().compareTo(dto1.getRequisitionNumber());
            }
        });
        // The view receives the sorted list under the name "requisition".
        model.addAttribute("requisition", list);
        return "retail/contents/settings/requisition_check/requisition_list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id") Long id) {
        // Edit and view make the same two calls and differ only in the template they return;
        // neither sends the user-id header.
        String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/view?id=" + id;
        RequisitionDto requisitionDto = template.exchange(endPoint, HttpMethod.GET, null, RequisitionDto.class).getBody();
        model.addAttribute("requisition", requisitionDto);

        // The full loan-type list is loaded so the page can show the requisition's loan type among
        // the options.
        String loan_type = RETAIL_BASE_URL + "/api/retail/loan-type/list";
        List<LoanTypeDto> loanTypeDtos = template.exchange(loan_type, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanTypeDto>>() {
        }).getBody();
        model.addAttribute("loanTypes", loanTypeDtos);
        return "retail/contents/settings/requisition_check/requisition_check";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id") Long id) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/view?id=" + id;
        RequisitionDto requisitionDto = template.exchange(endPoint, HttpMethod.GET, null, RequisitionDto.class).getBody();
        model.addAttribute("requisition", requisitionDto);

        String loan_type = RETAIL_BASE_URL + "/api/retail/loan-type/list";
        List<LoanTypeDto> loanTypeDtos = template.exchange(loan_type, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanTypeDto>>() {
        }).getBody();
        model.addAttribute("loanTypes", loanTypeDtos);
        return "retail/contents/settings/requisition_check/requisition_check_view";
    }

    @PostMapping("/save")
    public String save(RequisitionChecked requisitionChecked, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/requisition/check/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id means an existing check, so only the modified fields are stamped;
        // otherwise only the created fields are. Both use the current server time and the user's
        // numeric id as text.
        if (requisitionChecked.getId() != null) {
            requisitionChecked.setModifiedBy(String.valueOf(user.getId()));
            requisitionChecked.setModifiedDate(new Date());
        } else {
            requisitionChecked.setCreatedBy(String.valueOf(user.getId()));
            requisitionChecked.setCreatedDate(new Date());
        }
        // The display name is first and last name joined by one space, e.g. "Ann" and "Lee" give
        // "Ann Lee".
        requisitionChecked.setUserFullName(user.getFirstName() + " " + user.getLastName());

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(requisitionChecked), header);
        Boolean status = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
        // Boolean.TRUE.equals treats a null body the same as false, so any answer other than true
        // raises IllegalStateException instead of redirecting.
        if (!Boolean.TRUE.equals(status)) {
            throw new IllegalStateException("Requisition check could not be saved");
        }

        // Redirecting after the POST lets a browser refresh reload the list rather than resubmit
        // the form.
        return "redirect:/requisition/check/list";
    }
}
