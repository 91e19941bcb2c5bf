/*
 * Serves save, remove and list requests for successors under /retail/successor by relaying them to
 * the retail API at the configured base URL. Each handler reads the signed-in UserPrincipal from
 * the security context. Save and remove add the user's name, module and the caller's remote
 * address to the target URL, while list puts only the id in its URL. Each reply is wrapped in a
 * map with a fixed success message and returned with status 200.
 */
package com.miterex.retail.customerinforetail.successor;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/successor")
public class SuccessorController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Only JSON request bodies are accepted; Spring binds the body into the Successor that this
     * method then stamps and forwards.
     */
    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveCreditFinancialInfo(@RequestBody final Successor successor, final HttpServletRequest request) throws IOException {
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and remote address are concatenated into the query string as they are,
        // unlike sucId and id in the other handlers, which go through URI template variables.
        final String entryPoint = this.RETAIL_BASE_URL + "/api/retail/successor/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A non-null sucId sets only the modified fields and a null one sets only the created
        // fields; the other pair is left as it arrived in the request.
        if (successor.getSucId() != null) {
            successor.setModifiedBy(String.valueOf(user.getId()));
            successor.setModifiedDate(new Date());
        } else {
            successor.setCreatedBy(String.valueOf(user.getId()));
            successor.setCreatedDate(new Date());
        }

        //set user-id to header
        JsonHandler handler = this.jsonHandler;

        // Headers come from JsonHandler.setHeader, given a single user-id entry.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        JsonHandler jsonHandlerAgain = jsonHandler;

        // The Successor is turned into a JSON string by JsonHandler.convertToJSON and sent as the
        // body; the API's reply is read back into a Successor and returned under the key
        // successor.
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(successor), header);
        final Successor succ = this.template.exchange(entryPoint, HttpMethod.POST, req, Successor.class).getBody();
        resultMap.put("successor", succ);
        resultMap.put("successMsg", "Successor Info Successfully Saved!");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @GetMapping({"/remove"})
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(name = "sucId", required = true) final String sucId, final HttpServletRequest request) {
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // sucId stays as a {sucId} placeholder that the map on the exchange call fills in, while
        // userId and the other values are appended directly.
        final String entryPoint = this.RETAIL_BASE_URL + "/api/retail/successor/remove?sucId={sucId}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        //set user-id to header
        JsonHandler handler = this.jsonHandler;

        JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // The request is a GET with no entity, and the whole ResponseEntity, with its status and
        // headers, goes into the result map under succsessor rather than its body alone.
        final ResponseEntity<String> succ = this.template.exchange(entryPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("sucId", sucId));
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("succsessor", succ);
        resultMap.put("successMsg", "Successfully Removed!");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @GetMapping({"/list"})
    public ResponseEntity<Map<String, Object>> list(@RequestParam(name = "id", required = true) final String id) {
        final String entryPoint = this.RETAIL_BASE_URL + "/api/retail/successor/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        //set user-id to header
        JsonHandler handler = this.jsonHandler;
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The anonymous ParameterizedTypeReference subclass keeps List<Successor> at runtime so
        // the JSON array is read as Successor objects, and the map fills {id}; an error status
        // from the API propagates as a RestTemplate exception.
        final List<Successor> list = this.template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<Successor>>() {}, Collections.singletonMap("id", id)).getBody();
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("succlist", list);
        resultMap.put("successMsg", "successor Successfully Saved!");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }
}
