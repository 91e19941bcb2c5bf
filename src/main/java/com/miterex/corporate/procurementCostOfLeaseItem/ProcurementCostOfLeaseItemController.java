/*
 * Forwards procurement-cost-of-lease-item requests to the corporate service. It handles three
 * calls: a flat list, a wrapper with the child entries for one cid, and a save of a whole wrapper.
 * Only save needs the signed-in UserPrincipal, which it uses to stamp creation fields and to send
 * a user-id header to the remote service. Each method prints and swallows exceptions, then returns
 * its own default: null for the list, an empty wrapper for get and false for save.
 */
package com.miterex.corporate.procurementCostOfLeaseItem;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/procurement/cost/entity")
public class ProcurementCostOfLeaseItemController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<ProcurementCostOfLeaseItemDto> listOf(){
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/procurement-cost/list";
        List<ProcurementCostOfLeaseItemDto> procurementCostList = null;
        try {
            // The ParameterizedTypeReference subclass keeps the List element type at runtime, so
            // each JSON element deserializes into a ProcurementCostOfLeaseItemDto.
            procurementCostList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProcurementCostOfLeaseItemDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return procurementCostList;
    }

    @GetMapping("/get")
    public ProcurementCostOfLeaseItemWrapper get(@RequestParam("cid") String cid) {
        try {
            // Path-segment encoding keeps a cid such as 'x/y' as one segment ('x%2Fy'); building a
            // URI below stops RestTemplate from re-encoding the escape.
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/procurement-cost/list/" + UriUtils.encodePathSegment(cid, "UTF-8");
            ProcurementCostOfLeaseItemWrapper result = template.exchange(URI.create(endpoint), HttpMethod.GET, null, ProcurementCostOfLeaseItemWrapper.class).getBody();
            // On success the caller always gets a non-null wrapper and childList, even when the
            // remote body is empty.
            if (result == null) {
                result = new ProcurementCostOfLeaseItemWrapper();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; this fresh wrapper has a null childList, unlike the
        // normalized success result.
        return new ProcurementCostOfLeaseItemWrapper();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody ProcurementCostOfLeaseItemWrapper entityWrapper) {
        // Runs before the try, so a null authentication or a principal that is not a UserPrincipal
        // throws out of the method rather than yielding false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/procurement-cost/save";
        boolean result = false;
        try {
            // Creation fields are stamped on every call, including saves of a wrapper that already
            // has an id.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(entityWrapper), header);
            // If the service returns no body, unboxing the null Boolean throws, the catch handles
            // it and false is returned.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
