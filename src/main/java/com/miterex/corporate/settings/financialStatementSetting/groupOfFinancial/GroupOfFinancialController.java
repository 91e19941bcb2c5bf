/*
 * Serves the pages for financial statement groups by relaying each request to the corporate API
 * through RestTemplate. Every handler takes the logged-in UserPrincipal from the Spring Security
 * context, appends a path to the configured base URL, and sends the user's id as a user-id header
 * built by JsonHandler.setHeader. Reads put the response body into the model, while save and
 * remove send the user name, module and client address in the query string and then redirect to
 * the list.
 */
package com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial;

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
@RequestMapping("/corporate/groupFinancial")
public class GroupOfFinancialController {
    /**
     * Base address of the corporate API; each endpoint path below starts with a slash and is
     * appended to it directly.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "groupOfFinancialId", required = true) String groupOfFinancialId) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/view?id={groupOfFinancialId}";
        // The cast requires the authentication's principal to be a UserPrincipal; any other
        // principal type throws ClassCastException here, before any remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        GroupOfFinancial groupOfFinancial = template.exchange(endPoint, HttpMethod.GET, req, GroupOfFinancial.class, Collections.singletonMap("groupOfFinancialId", groupOfFinancialId)).getBody();
        model.addAttribute("groupType", groupOfFinancial);
        return "corporate/contents/settings/financialstatement/groupfinancial/view";
    }

    @GetMapping("/create")
    public String create() {
        return "corporate/contents/settings/financialstatement/groupfinancial/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, GroupOfFinancial groupOfFinancial) {
        System.err.println("Group Entry: "+groupOfFinancial);
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // These values are concatenated straight into the URL, not expanded from a template.
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A null id marks a new group, so only the created fields are set; a form carrying an id,
        // for example 7, takes the other branch and sets modifiedBy to the user's id and
        // modifiedDate to now.
        if (groupOfFinancial.getGroupOfFinancialId() != null) {
            groupOfFinancial.setModifiedBy(String.valueOf(user.getId()));
            groupOfFinancial.setModifiedDate(new Date());
        } else {
            groupOfFinancial.setCreatedBy(Long.toString(user.getId()));
            groupOfFinancial.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the group serialized to a JSON string by JsonHandler.convertToJSON, sent
        // with the same user-id header.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(groupOfFinancial), header);
        GroupOfFinancial ct = template.exchange(entryPoint, HttpMethod.POST, req, GroupOfFinancial.class).getBody();
        return "redirect:/corporate/groupFinancial/list";
    }

    //Group Type List
    @GetMapping("/list")
    public String GroupTypeList(Model model) {
       final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/list";
       UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

       HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
       HttpEntity<String> req = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic type at runtime so
        // the JSON array is read as List<GroupOfFinancial> instead of a list of maps.
        List<GroupOfFinancial> groupOfFinancialList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<GroupOfFinancial>>() {
        }).getBody();
        model.addAttribute("groupType",groupOfFinancialList);
        return "corporate/contents/settings/financialstatement/groupfinancial/groupFinancial";
    }
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "groupOfFinancialId", required = true) String groupOfFinancialId) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/view?id={groupOfFinancialId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        GroupOfFinancial groupOfFinancial = template.exchange(endPoint, HttpMethod.GET, req, GroupOfFinancial.class, Collections.singletonMap("groupOfFinancialId", groupOfFinancialId)).getBody();
        model.addAttribute("group", groupOfFinancial);
        return "corporate/contents/settings/financialstatement/groupfinancial/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "groupOfFinancialId", required = true) String groupOfFinancialId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/remove?id={groupOfFinancialId}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("groupOfFinancialId", groupOfFinancialId));
        return "redirect:/corporate/groupFinancial/list";
    }


}
