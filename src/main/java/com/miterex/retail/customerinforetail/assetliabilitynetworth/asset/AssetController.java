/*
 * Relays save, list and remove requests for asset details from the web layer to the retail service
 * at the configured base URL, and wraps each reply in a map with a status-message key. Every
 * handler reads the logged-in UserPrincipal from the Spring Security context and sends its id in a
 * "user-id" header built by jsonHandler. Save and remove also append the user id, user name,
 * module and the caller's remote address as query parameters. No state is kept between calls
 * beyond the injected base URL, RestTemplate and JsonHandler.
 */
package com.miterex.retail.customerinforetail.assetliabilitynetworth.asset;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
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
@RequestMapping("/retail/asset")
public class AssetController {

    /**
     * The base address of the retail service is injected from configuration, and every outgoing
     * path in this controller is appended to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> save(@RequestBody final AssetDetailsWrapper wrapper, final HttpServletRequest request) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException here, before any remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The values are concatenated into the query string as they are. For example, user id 7
        // named "ann" produces
        // "…/assetliability/save?userId=7&userName=ann&moduleName=…&system_ip=…".
        String entryPoint = RETAIL_BASE_URL + "/api/retail/assetliability/save?userId=" + user.getId() + "&userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // Only the wrapper's list is converted by jsonHandler and sent as the body, so the retail
        // service receives a bare array rather than the wrapper object.
        final HttpEntity<List<AssetDetails>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getAssetDetailsList()),header);
        // The anonymous ParameterizedTypeReference keeps the generic element type, so the reply
        // body is mapped to AssetDetails objects rather than plain maps.
        List<AssetDetails> assetDetailsList = template.exchange(entryPoint,HttpMethod.POST,req,new ParameterizedTypeReference<List<AssetDetails>>(){}).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        // The list returned here is whatever the retail service sent back, not the list the caller
        // submitted.
        resultMap.put("assetDetailsList",assetDetailsList);
        resultMap.put("message","Asset Details   Successfully Saved");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> list(@RequestParam("id") String id) {
        // {id} is a URI template variable that exchange fills from the map passed below, so the id
        // value is encoded rather than concatenated.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/assetliability/list?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // This entity has no body and only carries the user-id header.
        final HttpEntity<String> req = new HttpEntity<>(header);
        List<AssetDetails> assetDetailsList = template.exchange(entryPoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<AssetDetails>>(){},Collections.singletonMap("id",id)).getBody();
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("assetDetailsList",assetDetailsList);
        // This handler uses the key "successMsg", while save uses "message", so callers must read
        // the key that matches the endpoint.
        resultMap.put("successMsg","Data Gotten!");
        return new ResponseEntity<>(resultMap,HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id,final HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id is filled in through the {id} template variable, while the audit parameters are
        // concatenated as they are in save.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/assetliability/remove?id={id}&userId=" + user.getId() + "&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        final HttpEntity<String> req = new HttpEntity<>(header);
        // The reply is read as a raw String, and the whole ResponseEntity, including status,
        // headers and body, is returned to the client under "obj".
        ResponseEntity<String> obj = template.exchange(entryPoint,HttpMethod.GET,req,String.class,Collections.singletonMap("id",id));
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("successMsg","Successful!");
        resultMap.put("obj",obj);
        return new ResponseEntity<>(resultMap,HttpStatus.OK);
    }
}
