/*
 * Forwards probable-cost-of-investment requests to the corporate service. It handles three calls:
 * a flat list of entries, a wrapper with one record's child list looked up by cid, and a save of a
 * whole wrapper. Reads need no user, but save reads the signed-in UserPrincipal to stamp creation
 * fields and to send a user-id header. Errors are printed and swallowed, and each method falls
 * back to a default: null for the list, an empty wrapper for get and false for save.
 */
package com.miterex.corporate.probableCostOfInvestment;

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
@RequestMapping("/probableCostOfInvestment")
public class ProbableCostOfInvestmentController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<ProbableCostOfInvestmentDto> listOf(){
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/probableCostOfInvestment/list";
        List<ProbableCostOfInvestmentDto> probableCostList = null;
        try {
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the JSON
            // array becomes ProbableCostOfInvestmentDto objects rather than maps.
            probableCostList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProbableCostOfInvestmentDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return probableCostList;
    }

    @GetMapping("/get")
    public ProbableCostOfInvestmentWrapper get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = URI.create(CORPORATE_BASE_URL + "/api/corporate/label/probableCostOfInvestment/list/" + UriUtils.encodePathSegment(cid, "UTF-8"));
            ProbableCostOfInvestmentWrapper result = template.exchange(endpoint, HttpMethod.GET, null, ProbableCostOfInvestmentWrapper.class).getBody();
            // These checks make sure a successful call always returns a non-null wrapper with a
            // non-null childList; an empty response body becomes an empty wrapper with an empty
            // list.
            if (result == null) {
                result = new ProbableCostOfInvestmentWrapper();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback wrapper is built fresh, so its childList is null, unlike the wrapper
        // returned on success.
        return new ProbableCostOfInvestmentWrapper();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody ProbableCostOfInvestmentWrapper entityWrapper) {
        // Read outside the try, so a missing authentication or a principal of another type throws
        // out of the method instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/probableCostOfInvestment/save";
        boolean result = false;
        try {
            // Created fields are set on every save, whether or not the wrapper already carries an
            // id.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(entityWrapper), header);
            // A null response body fails when unboxed into the primitive boolean; the catch
            // handles it and result stays false.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
