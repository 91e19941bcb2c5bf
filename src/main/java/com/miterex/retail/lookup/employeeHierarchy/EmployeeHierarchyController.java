/*
 * Serves the employee hierarchy settings pages as a thin layer over the retail backend's REST API.
 * Each handler reads the logged-in UserPrincipal, either directly or through getLoanType, and
 * sends its id in a user-id header built by JsonHandler. It then makes one RestTemplate call and
 * either fills the Model for a template or redirects to the list. Create and edit share one form
 * template; only create also loads the loan type list through getLoanType. Save stamps created or
 * modified audit fields according to whether the DTO has an id, then posts it as JSON.
 */
package com.miterex.retail.lookup.employeeHierarchy;

import com.miterex.base.JsonHandler;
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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/employeeHierarchy")
public class EmployeeHierarchyController {

    /**
     * Retail backend root from configuration. All endpoint paths here start with /api/retail and
     * are appended directly.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Binds a fresh empty DTO under employeeHierarchyDto, the name edit also uses, then adds
     * loanTypeList through getLoanType. The string that getLoanType returns is not used here.
     */
    @GetMapping("/create")
    public String create(Model model){
        model.addAttribute("employeeHierarchyDto", new EmployeeHierarchyDto());
        getLoanType(model);
        return "card/contents/settings/employeeHierarchy/employeeHierarchyCreate";
    }

    /**
     * Spring binds the form parameters into the DTO using its public no-arg constructor and
     * setters.
     */
    @PostMapping("/create")
    public String save(EmployeeHierarchyDto employeeHierarchyDto, HttpServletRequest httpServletRequest){
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Audit identity and client IP go in the query string. This controller's backend paths use
        // settings, plural, unlike the education endpoints.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/save?userName=" + userPrincipal.getUsername() + "&moduleName=" + userPrincipal.getModule() +"&system_ip=" + httpServletRequest.getRemoteAddr();

        // A null id marks a new entry: createdBy gets the user id as text (user 12 gives "12") and
        // createdDate gets the current time. Otherwise only modifiedBy and modifiedDate change.
        if (employeeHierarchyDto.getId() != null){
            employeeHierarchyDto.setModifiedBy(String.valueOf(userPrincipal.getId()));
            employeeHierarchyDto.setModifiedDate(new Date());
        }else {
            employeeHierarchyDto.setCreatedBy(String.valueOf(userPrincipal.getId()));
            employeeHierarchyDto.setCreatedDate(new Date());
        }

        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));

        // JsonHandler turns the DTO into a JSON string, and the headers from setHeader go with it.
        HttpEntity<String> request = new HttpEntity<>(jsonHandler.convertToJSON(employeeHierarchyDto), headers);

        // With the default RestTemplate error handler, a 4xx or 5xx reply throws here and the
        // redirect is not reached.
        ResponseEntity<EmployeeHierarchyDto> response = template.exchange(entryPoint, HttpMethod.POST, request, EmployeeHierarchyDto.class);
        EmployeeHierarchyDto newEmployeeHierarchyDto = response.getBody();

        return "redirect:/retail/employeeHierarchy/list";
    }

    @GetMapping("/list")
    public String employeeHierarchyList(Model model){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/list";
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> request = new HttpEntity<>(headers);
        // The empty anonymous subclass captures List<EmployeeHierarchyDto>, so the JSON array is
        // read into DTOs.
        ResponseEntity<List<EmployeeHierarchyDto>> response = template.exchange(entryPoint, HttpMethod.GET, request, new ParameterizedTypeReference<List<EmployeeHierarchyDto>>() {});

        List<EmployeeHierarchyDto> employeeHierarchyDtoList = response.getBody();
        model.addAttribute("employeeHierarchyDtoList", employeeHierarchyDtoList);
        return "card/contents/settings/employeeHierarchy/hierarchy";
    }

    /**
     * Takes the record key as employeeId but sends it to the backend as the id parameter through
     * the {employeeId} template variable. With required = true, a request that lacks it fails with
     * 400.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "employeeId", required = true)String employeeId){
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/view?id={employeeId}";

        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        // Raw HttpEntity carrying headers only, since the GET has no body.
        HttpEntity request =new HttpEntity(header);

        ResponseEntity<EmployeeHierarchyDto> response = template.exchange(endPoint, HttpMethod.GET, request, EmployeeHierarchyDto.class, Collections.singletonMap("employeeId", employeeId));
        EmployeeHierarchyDto body = response.getBody();
        model.addAttribute("employeeHierarchyDto", body);

        return "card/contents/settings/employeeHierarchy/employeeHierarchyView";
    }

    /**
     * Fetches through the same backend view endpoint as view, then renders the create form under
     * the same model name as create so the form shows the loaded values. getLoanType is not called
     * here, so the model holds no loanTypeList.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "employeeId", required = true)String employeeId){
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/view?id={employeeId}";

        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity request =new HttpEntity(header);

        ResponseEntity<EmployeeHierarchyDto> response = template.exchange(endPoint, HttpMethod.GET, request, EmployeeHierarchyDto.class, Collections.singletonMap("employeeId", employeeId));
        EmployeeHierarchyDto body = response.getBody();
        model.addAttribute("employeeHierarchyDto", body);

        return "card/contents/settings/employeeHierarchy/employeeHierarchyCreate";
    }

    /**
     * Removal is a GET that passes the key as id, plus user name, user id, module and client IP in
     * the query string. The reply is read as a String.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "employeeId", required = true) String employeeId, HttpServletRequest request)  {
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/remove?id={employeeId}" + "&userName=" + userPrincipal.getUsername() + "&userId=" + userPrincipal.getId() + "&moduleName=" + userPrincipal.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> stringHttpEntity = new HttpEntity<>(headers);
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, stringHttpEntity, String.class, Collections.singletonMap("employeeId", employeeId));

        return "redirect:/retail/employeeHierarchy/list";
    }

    /**
     * Public helper rather than a request mapping: it fetches loan types from the general info
     * endpoint into the model under loanTypeList. The returned string is just that attribute name.
     */
    public String getLoanType(Model model){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/generalinfo/get_loan_type";
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> request = new HttpEntity<>(headers);
        ResponseEntity<List<LoanTypeDto>> response = template.exchange(entryPoint, HttpMethod.GET, request, new ParameterizedTypeReference<List<LoanTypeDto>>() {});
        List<LoanTypeDto> loanTypeList = response.getBody();
        model.addAttribute("loanTypeList", loanTypeList);
        return "loanTypeList";
    }

}
