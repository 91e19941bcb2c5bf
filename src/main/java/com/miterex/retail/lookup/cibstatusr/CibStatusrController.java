/*
 * Backs the CIB status lookup screens by relaying each page action to the retail API's lookup
 * endpoints. Each handler takes the user from the security context and sends a "user-id" header.
 * Save and remove also put the user name, module and the client's remote address into the query
 * string. Save stamps creator or modifier fields before posting, view and edit load one record by
 * its pid, and save and remove redirect back to the list.
 */
package com.miterex.retail.lookup.cibstatusr;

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
@RequestMapping("/retail/cib-status")
public class CibStatusrController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(){

        // The create form gets no model attribute, so its template must handle a missing
        // cibStatus; edit supplies one.
        return "retail/contents/settings/cibStatus/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request,CibStatusDto cibStatusDto){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and remote address are joined into the query string as they are;
        // getRemoteAddr gives the direct peer's address, which is a proxy's address when one sits
        // in front.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-status/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A blank id (null, empty or only whitespace, per StringUtils.isNotBlank) marks a new
        // record and sets only the creator fields; any other id marks an edit and sets the
        // modifier fields. For example, an id of " " is treated as new.
        if (StringUtils.isNotBlank(cibStatusDto.getCibStatusId())) {
            cibStatusDto.setModifiedBy(String.valueOf(user.getId()));
            // The timestamp comes from this web server's clock at save time.
            cibStatusDto.setModifiedDate(new Date());
        } else {
            cibStatusDto.setCreatedBy(String.valueOf(user.getId()));
            cibStatusDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        // JsonHandler serializes the DTO to a JSON string, which is sent as the POST body together
        // with the user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cibStatusDto), header);
        CibStatusDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CibStatusDto.class).getBody();
        // The returned DTO is not used; redirecting after the POST keeps a browser refresh from
        // submitting the form twice.
        return "redirect:/retail/cib-status/list";
    }

    @GetMapping("/list")
    public String cibStatusList(Model model){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The type reference keeps the List<CibStatusDto> element type so the JSON array is read
        // into DTOs; the model receives null if the body is empty.
        List<CibStatusDto> cibStatusDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CibStatusDto>>(){}).getBody();
        model.addAttribute("cibStatusList",cibStatusDtoList);
        return "retail/contents/settings/cibStatus/cibStatus";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "pid", required = true) String pid){
        // {pid} is a URI template variable that RestTemplate fills from the map passed to
        // exchange, rather than being concatenated by hand.
        String endpoint=RETAIL_BASE_URL + "/api/retail/lookup/cib-status/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CibStatusDto cibStatusDto = template.exchange(endpoint, HttpMethod.GET, req, CibStatusDto.class,Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("cibStatus", cibStatusDto);
        return "retail/contents/settings/cibStatus/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "pid", required = true) String pid){
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-status/view?id={pid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CibStatusDto cibStatusDto = template.exchange(endpoint, HttpMethod.GET, req, CibStatusDto.class, Collections.singletonMap("pid", pid)).getBody();
        model.addAttribute("cibStatus", cibStatusDto);
        // Edit loads the record through the same view endpoint but renders the create template, so
        // a form that posts the cibStatusId back takes the modifier branch in save.
        return "retail/contents/settings/cibStatus/create";
    }

    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "pid", required = true) String pid,HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // This URL mixes the {pid} template variable, filled from the map below, with user fields
        // concatenated directly into the string.
        String endpoint=RETAIL_BASE_URL + "/api/retail/lookup/cib-status/remove?id={pid}&userName=" + user.getUsername() + "&userId=" +user.getId() + "&moduleName=" +user.getModule() + "&system_ip=" +request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // Remove is sent as a GET and the reply is read as plain text, which is not checked before
        // redirecting.
        String requestStr=template.exchange(endpoint, HttpMethod.GET, req, String.class,Collections.singletonMap("pid", pid)).getBody();
        return "redirect:/retail/cib-status/list";
    }
}
