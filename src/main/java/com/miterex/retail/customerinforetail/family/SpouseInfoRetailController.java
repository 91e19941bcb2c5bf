/*
 * Relays spouse-information save and view requests to the retail API service. Each handler takes
 * the logged-in UserPrincipal from the Spring Security context, sends its id in a user-id header
 * made by JsonHandler, and calls the service through the injected RestTemplate. Saving fills audit
 * fields on SpouseInfoRetailDto, turns it into JSON and posts it, while viewing issues a GET by
 * customer id. Replies are wrapped in a map under the key spouseInfoRetail and returned with
 * status 200.
 */
package com.miterex.retail.customerinforetail.family;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/spouseinfo")
public class SpouseInfoRetailController {

    /**
     * Retail API base address from configuration; both endpoint URLs start with it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * ResponseEntity already makes Spring write the map as the response body, so no view is
     * resolved.
     */
    @PostMapping(value = "/save", consumes = "application/json")
    @ResponseBody
    public ResponseEntity<Map<String, Object>> saveSpouseInfo(@RequestBody SpouseInfoRetailDto spouseInfoRetailDto, HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit context for the service travels in the query string: username, module and the
        // client address taken from the servlet request.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/spouse/save?userName="
                + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // spoInfId picks update or insert: a non-null value such as 15 sets modifiedBy and
        // modifiedDate, and null sets createdBy and createdDate. The other pair keeps whatever the
        // client sent.
        if (spouseInfoRetailDto.getSpoInfId() != null) {
            spouseInfoRetailDto.setModifiedBy(String.valueOf(user.getId()));
            spouseInfoRetailDto.setModifiedDate(new Date());
        } else {
            spouseInfoRetailDto.setCreatedBy(String.valueOf(user.getId()));
            spouseInfoRetailDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string first, so the entity is typed as String and its
        // content type depends on the headers JsonHandler built.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(spouseInfoRetailDto), header);
        SpouseInfoRetailDto spouseInfoRetail = template.exchange(entryPoint, HttpMethod.POST, req, SpouseInfoRetailDto.class).getBody();
        resultMap.put("spouseInfoRetail", spouseInfoRetail);
        resultMap.put("successMsg", "Spouse info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) Long id) {
        // The id is appended directly, so customerId 9 gives .../spouse/view?id=9 without any
        // placeholder.
        String endPoint = RETAIL_BASE_URL + "/api/retail/borrower/spouse/view?id=" + id;

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> spouseResultMap = new HashMap<>();
        SpouseInfoRetailDto spouseInfoRetail = template.exchange(endPoint, HttpMethod.GET, req,
                SpouseInfoRetailDto.class, Collections.singletonMap("id", id)).getBody();

        // Unlike save, this reply carries no successMsg; a null body from the service is stored as
        // a null value.
        spouseResultMap.put("spouseInfoRetail", spouseInfoRetail);
        return new ResponseEntity<>(spouseResultMap, HttpStatus.OK);

    }
}
