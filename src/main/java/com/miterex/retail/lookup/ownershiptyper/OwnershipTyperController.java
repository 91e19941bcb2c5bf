/*
 * Spring MVC controller for the pages that manage ownership type records, following the same
 * pattern as the ownership status controller. Each handler takes the user from the security
 * context, sends a "user-id" header, and calls a /api/retail/type/ownership-type endpoint under
 * the configured base URL. Records are identified by a String id, which arrives as the request
 * parameter "Oid". Two steps differ from the status controller: save decides between create and
 * modify with a blank check, and remove builds a fully encoded URI through encodeParam before
 * calling the API.
 */
package com.miterex.retail.lookup.ownershiptyper;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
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
@RequestMapping(value = "/retail/ownership-type")
public class OwnershipTyperController  {

    /**
     * Base URL of the retail API, injected from configuration and prefixed to every endpoint path
     * below.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/create")
    public String create(){
        return "retail/contents/settings/ownershipType/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request,  OwnershipTypeDto ownershipTypeDto){

        // The principal is cast to UserPrincipal; any other principal type fails here with
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // The user name, module and client IP go in the query string; the DTO is sent as the JSON
        // body.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/ownership-type/save?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // isNotBlank treats null, "" and "   " all as no id, so each of these gets the created
        // fields stamped. An id such as "7" gets the modified fields instead.
        if(StringUtils.isNotBlank(ownershipTypeDto.getOwnShpTypeId())){
            ownershipTypeDto.setModifiedBy(String.valueOf(user.getId()));
            ownershipTypeDto.setModifiedDate(new Date());
        }else{
            ownershipTypeDto.setCreatedBy(String.valueOf(user.getId()));
            ownershipTypeDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to JSON by jsonHandler and posted with the user-id header.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(ownershipTypeDto), header);
        ownershipTypeDto = template.exchange(entryPoint, HttpMethod.POST, req, OwnershipTypeDto.class)
                .getBody();

        // Redirecting after the POST keeps a browser refresh from resubmitting the form.
        return "redirect:/retail/ownership-type/list";
    }

    @GetMapping(value = "/list")
    public String ownershipTypeList(Model model ){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/ownership-type/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The anonymous ParameterizedTypeReference keeps the List<OwnershipTypeDto> element type,
        // so the JSON array is deserialized into DTOs.
        List<OwnershipTypeDto> ownershipTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new
                ParameterizedTypeReference<List<OwnershipTypeDto>>() {
        }).getBody();

        model.addAttribute("ownershipTypeList", ownershipTypeList);


        return "retail/contents/settings/ownershipType/ownershipType";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "Oid", required = true) String Oid){

        // {Oid} is expanded from the map passed to exchange, and RestTemplate encodes the value as
        // it fills it in.
        String endpoint = RETAIL_BASE_URL + "/api/retail/type/ownership-type/view?id={Oid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();;
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // Oid is required, so a request without it is rejected before the handler runs.
        OwnershipTypeDto ownershipTypeDto = template.exchange(endpoint, HttpMethod.GET, req, OwnershipTypeDto.class,
                Collections.singletonMap("Oid", Oid)).getBody();
        model.addAttribute("ownershipType", ownershipTypeDto);

        return "retail/contents/settings/ownershipType/view";

    }

    @GetMapping("/edit")
    public String edit(Model model,  @RequestParam(value = "Oid", required = true) String Oid){

        // Fetches the record from the same endpoint as view.
        String endpoint = RETAIL_BASE_URL + "/api/retail/type/ownership-type/view?id={Oid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();;
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        OwnershipTypeDto ownershipTypeDto = template.exchange(endpoint, HttpMethod.GET, req, OwnershipTypeDto.class,
                Collections.singletonMap("Oid", Oid)).getBody();
        model.addAttribute("ownershipType", ownershipTypeDto);

        // Reuses the create form, pre-filled with the fetched record, so saving it goes through
        // save() with a non-blank id.
        return "retail/contents/settings/ownershipType/create";

    }

    @GetMapping(value = "/remove")
    public String remove(Model model, @RequestParam(value = "Oid", required = true) String Oid, HttpServletRequest request){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // URI.create does no encoding, so each value is encoded first; for example, the user name
        // "a b&c" becomes "a+b%26c". Passing a URI object makes RestTemplate use it as given
        // rather than expand and encode it again.
        URI endpoint = URI.create(RETAIL_BASE_URL + "/api/retail/type/ownership-type/remove?id=" + encodeParam(Oid) +
                "&userName=" + encodeParam(user.getUsername()) + "&userId=" + encodeParam(user.getId()) +
                "&moduleName=" + encodeParam(user.getModule()) + "&system_ip=" + encodeParam(request.getRemoteAddr()));
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The response is read as a String.
        ResponseEntity<String> result = template.exchange(endpoint, HttpMethod.GET, req, String.class);

        return "redirect:/retail/ownership-type/list";

    }

    /**
     * Encodes one query value as UTF-8 form data; String.valueOf turns a null value into the text
     * "null" before encoding.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is only rethrown
            // as an unchecked one.
            throw new IllegalStateException(e);
        }
    }




}
