/*
 * Serves the income label pages by relaying each request to the corporate API through
 * RestTemplate, in the same pattern as the group pages: the logged-in UserPrincipal supplies a
 * user-id header, reads fill the model and writes redirect to the list. The create, edit and view
 * pages first load every financial statement group so the form can offer a group choice, and edit
 * and view then fetch the label itself. listByGroup alone returns data instead of a view name,
 * writing the filtered labels straight into the response body.
 */
package com.miterex.corporate.settings.financialStatementSetting.incomeLabel;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial.GroupOfFinancial;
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
@RequestMapping("/corporate/financial/income/name")
public class IncomeLabelController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        List<GroupOfFinancial> groupOfFinancialList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<GroupOfFinancial>>() {
        }).getBody();
        model.addAttribute("groupOfFinancialList", groupOfFinancialList);
        return "corporate/contents/settings/financialstatement/incomelabel/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, IncomeLabel incomeLabel) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A null incomeLabelId means a new label and sets the created fields; any id sets
        // modifiedBy and modifiedDate instead, leaving the created fields as bound from the form.
        if (incomeLabel.getIncomeLabelId() != null) {
            incomeLabel.setModifiedBy(String.valueOf(user.getId()));
            incomeLabel.setModifiedDate(new Date());
        } else {
            incomeLabel.setCreatedBy(Long.toString(user.getId()));
            incomeLabel.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(incomeLabel), header);
        IncomeLabel incomeLabel1 = template.exchange(entryPoint, HttpMethod.POST, req, IncomeLabel.class).getBody();
        return "redirect:/corporate/financial/income/name/list";

    }

    @GetMapping("/list")
    public String incomeList(Model model) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // Reads the JSON array as List<IncomeLabel> through the anonymous
        // ParameterizedTypeReference, which keeps the element type at runtime.
        List<IncomeLabel> incomeLabelList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IncomeLabel>>() {
        }).getBody();
        model.addAttribute("incomeLabelList", incomeLabelList);
        return "corporate/contents/settings/financialStatement/incomelabel/incomeLabel";

    }

    @GetMapping("/list/group")
    @ResponseBody
    public List<IncomeLabel> listByGroup(@RequestParam("group") String group) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/list/group?group={group}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        List<IncomeLabel> incomeLabelList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IncomeLabel>>() {
        }, Collections.singletonMap("group", group)).getBody();
        return incomeLabelList;

    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "incomeLabelId", required = true) String proposalTypeId) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        List<GroupOfFinancial> groupOfFinancialList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<GroupOfFinancial>>() {
        }).getBody();
        model.addAttribute("groupOfFinancialList", groupOfFinancialList);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/view?id={proposalTypeId}";
        // The map key must match the {proposalTypeId} placeholder name; a map with no value for it
        // makes RestTemplate's URI expansion fail before any request is sent.
        IncomeLabel incomeLabel = template.exchange(endPoint, HttpMethod.GET, req, IncomeLabel.class, Collections.singletonMap("proposalTypeId", proposalTypeId)).getBody();
        model.addAttribute("incomeType", incomeLabel);
        return "corporate/contents/settings/financialstatement/incomelabel/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "incomeLabelId", required = true) String proposalTypeId) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        List<GroupOfFinancial> groupOfFinancialList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<GroupOfFinancial>>() {
        }).getBody();
        model.addAttribute("groupOfFinancialList", groupOfFinancialList);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/view?id={proposalTypeId}";
        IncomeLabel incomeLabel = template.exchange(endPoint, HttpMethod.GET, req, IncomeLabel.class, Collections.singletonMap("proposalTypeId", proposalTypeId)).getBody();
        model.addAttribute("incomeType", incomeLabel);
        return "corporate/contents/settings/financialstatement/incomelabel/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "incomeLabelId", required = true) String proposalTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/incomeLabel/remove?id={incomeLabelId}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("incomeLabelId", proposalTypeId));
        return "redirect:/corporate/financial/income/name/list";
    }

}
