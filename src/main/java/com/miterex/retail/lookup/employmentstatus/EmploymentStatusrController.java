/*
 * Serves the employment-status settings screens by passing each browser request on to the retail
 * API, whose base URL comes from configuration, and then choosing a view. Every handler reads the
 * logged-in UserPrincipal from the security context and sends its id in a user-id header. Save and
 * remove also send the user name, module and client address as query parameters. The list page is
 * the hub: save and remove redirect to it, view shows one record, and edit renders a record in the
 * create template.
 */
package com.miterex.retail.lookup.employmentstatus;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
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
@RequestMapping("/retail/emp-status")
public class EmploymentStatusrController {
     @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    
     @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/employmentStatus/create";
    }
    /**
     * Sets the audit fields on the form-bound DTO and posts it as JSON to one save endpoint,
     * whether the record is new or existing.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, EmploymentStatusDto employmentStatusDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // request.getRemoteAddr() gives the address of the immediate peer, so behind a proxy it is
        // the proxy's address.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/emp-status/save" + "?userName=" + user.getUsername()
                 + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // isNotBlank treats null, empty and whitespace-only ids as absent. An id of "12" takes the
        // modified branch, while null, "" or "  " takes the created branch.
        if (StringUtils.isNotBlank(employmentStatusDto.getEmpStatusId())) {
            employmentStatusDto.setModifiedBy(String.valueOf(user.getId()));
            employmentStatusDto.setModifiedDate(new Date());
        } else {
            employmentStatusDto.setCreatedBy(String.valueOf(user.getId()));
            employmentStatusDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(employmentStatusDto), header);
        // Under RestTemplate's default error handler a 4xx or 5xx reply makes exchange throw, so
        // the redirect below is reached only after the service accepts the save.
        EmploymentStatusDto ct = template.exchange(entryPoint, HttpMethod.POST, req, EmploymentStatusDto.class).getBody();
        // The redirect makes the browser fetch the list, so a refresh reloads the list instead of
        // resending the POST.
        return "redirect:/retail/emp-status/list";
    }
    
      @GetMapping("/list")
    public String cibStatusList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/emp-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the List element type at
        // runtime, so the JSON array is read as EmploymentStatusDto objects rather than maps.
        List<EmploymentStatusDto> employmentStatusDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EmploymentStatusDto>>() {
        }).getBody();
        model.addAttribute("empStatusList", employmentStatusDtoList);
        return "retail/contents/settings/employmentStatus/empStatus";
    }
    
     @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "pid", required = true) String pid) {
        // {pid} is a URI template variable that exchange fills from the map it is given.
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/emp-status/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        EmploymentStatusDto employmentStatusDto = template.exchange(endpoint, HttpMethod.GET, req, EmploymentStatusDto.class,
                Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("empStatus", employmentStatusDto);
        return "retail/contents/settings/employmentStatus/view";
    }
    
      /**
       * Fetches the record through the same endpoint as view, but renders the create template with
       * it under "empStatus".
       */
      @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "pid", required = true) String pid) {
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/emp-status/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        EmploymentStatusDto employmentStatusDto = template.exchange(endpoint, HttpMethod.GET, req, EmploymentStatusDto.class,
                Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("empStatus", employmentStatusDto);
        return "retail/contents/settings/employmentStatus/create";
    }
    
      @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "pid", required = true) String pid, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {pid} is expanded from the map. The audit parameters, including userId, which save
        // sends only in the header, are concatenated in before expansion.
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/emp-status/remove?id={pid}" + "&userName="
                + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The removal is sent to the service as a GET, and the reply body is read as a String.
        template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("pid", pid));
        return "redirect:/retail/emp-status/list";
    }
    
}
