/*
 * Handles the sub-loan-type settings pages, each backed by the retail API. The create and edit
 * pages render one shared form, with loan types taken from RetailGeneralInfoService. The POST
 * handler saves that form, list and view fetch records, and remove deletes one and returns to the
 * list. Before saving, the submitted loanTypeId is wrapped into a LoanTypeDto and the whole
 * SubLoanTypeDTO is posted as JSON. Every handler except the create form sends a user-id header
 * built from the signed-in principal. Save and remove also pass the user name, module and client
 * IP as query parameters.
 */
package com.miterex.retail.lookup.subloantype;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.RetailGeneralInfoService;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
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
@RequestMapping(value = "/retail/sub-loan-type")
public class SubLoanTypeController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private RetailGeneralInfoService retailGeneralInfoService;

    @GetMapping(value = "/create")
    public String create(Model model) {
        // No subLoanType is put in the model here, so the form opens empty.
        List<LoanTypeDto> loanTypeList = retailGeneralInfoService.getLoanType();
        model.addAttribute("loanTypeList", loanTypeList);
        return "retail/contents/settings/subLoanType/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request, SubLoanTypeDTO subLoanType, @RequestParam(value = "loanTypeId", required = true) Long loanTypeId) {
        // Only the id is set on the nested LoanTypeDto, so the API receives just a reference to
        // the chosen loan type, not its other fields.
        LoanTypeDto loanTypeDto = new LoanTypeDto();
        loanTypeDto.setLoanTypeId(loanTypeId);
        subLoanType.setLoanTypeEntity(loanTypeDto);
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user name, module and remote address go in the query string, not the JSON body.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/sub-loan-type/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A present subLoanTypeId means the form is editing an existing record, so only the
        // modified fields are stamped; a null id marks a new record.
        if (subLoanType.getSubLoanTypeId() != null) {
            subLoanType.setModifiedBy(String.valueOf(user.getId()));
            subLoanType.setModifiedDate(new Date());
        } else {
            subLoanType.setCreatedBy(String.valueOf(user.getId()));
            subLoanType.setCreatedDate(new Date());
        }
        // The user-id header travels with the JSON body so the API can tie the save to the caller.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        if (subLoanType.getSubLoanTypeId() == null) {
            subLoanType.setCreatedBy(String.valueOf(user.getId()));
            subLoanType.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(subLoanType), header);
        SubLoanTypeDTO subLoanTypeDTO = template.exchange(entryPoint, HttpMethod.POST, req, SubLoanTypeDTO.class).getBody();


        // Redirecting to the list after the POST keeps a browser refresh from resubmitting the
        // form.
        return "redirect:/retail/sub-loan-type/list";
    }

    @GetMapping(value = "/list")
    public String subLoanTypeList(Model model) {
        // The full list is fetched with no filter; only the user-id header identifies the caller.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/sub-loan-type/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<SubLoanTypeDTO> subLoanTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SubLoanTypeDTO>>() {
        }).getBody();
        model.addAttribute("subLoanTypeList", subLoanTypeList);
        return "retail/contents/settings/subLoanType/subLoanType";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "subLoanTypeId", required = true) Integer subLoanTypeId) {
        // RestTemplate fills the {subLoanTypeId} placeholder from the map passed to exchange. For
        // example, id 7 gives view?id=7.
        String endPoint = RETAIL_BASE_URL + "/api/retail/sub-loan-type/view?id={subLoanTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The fetched record is exposed to the read-only view template as "subLoanType".
        SubLoanTypeDTO subLoanType = template.exchange(endPoint, HttpMethod.GET, req, SubLoanTypeDTO.class, Collections.singletonMap("subLoanTypeId", subLoanTypeId)).getBody();
        model.addAttribute("subLoanType", subLoanType);

        return "retail/contents/settings/subLoanType/view";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam(value = "subLoanTypeId", required = true) Integer subLoanTypeId) {
        // Edit loads the record through the same view endpoint as view.
        String endPoint = RETAIL_BASE_URL + "/api/retail/sub-loan-type/view?id={subLoanTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        SubLoanTypeDTO subLoanType = template.exchange(endPoint, HttpMethod.GET, req, SubLoanTypeDTO.class, Collections.singletonMap("subLoanTypeId", subLoanTypeId)).getBody();
        // Loan types are loaded again so the shared form can show the selector with the record's
        // current type.
        List<LoanTypeDto> loanTypeList = retailGeneralInfoService.getLoanType();
        model.addAttribute("loanTypeList", loanTypeList);
        model.addAttribute("subLoanType", subLoanType);

        // Reuses the create form template, this time with the fetched record in the model.
        return "retail/contents/settings/subLoanType/create";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "subLoanTypeId", required = true) Integer subLoanTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id and audit values are concatenated straight into the query string, and the removal
        // is requested with a GET.
        String endPoint = RETAIL_BASE_URL + "/api/retail/sub-loan-type/remove?id=" + subLoanTypeId + "&userName=" + user.getUsername()
                + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The response body is ignored. RestTemplate's default error handling throws on a 4xx or
        // 5xx status, so the redirect happens only when the call does not fail.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("subLoanTypeId", subLoanTypeId));

        return "redirect:/retail/sub-loan-type/list";
    }
}
