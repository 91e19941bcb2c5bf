/*
 * Relays facility summary requests to two backend services over HTTP through a shared
 * RestTemplate. Saving stamps each row with the signed-in user's id and the current time, then
 * posts the wrapper as JSON with a user-id header. The two corporate list endpoints forward a
 * group id and return an empty list if the call throws. The SEBL lookup URL-encodes its query
 * values and throws on failure.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/facility/summery/updated")
public class FacilitySummeryUpdatedController {
    /**
     * Both base URLs come from configuration: the corporate one serves save and both list calls,
     * and the SEBL one serves only seblList.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;


    @PostMapping("/save")
    public boolean saveFacility(@RequestBody FacilityWrapper rows) {
        // Stays false on any exception, including a principal that is not a UserPrincipal or a
        // null body failing to unbox into the primitive, so callers get false rather than an
        // error.
        boolean result = false;
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = CORPORATE_BASE_URL + "/api/facility/summery/update/save";
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // The rows are changed in place and must be stamped before the conversion below, or the
        // backend would receive them without creator and date.
        for(FacilitySummeryDto dto : rows.getRows()){
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(rows), header);
        result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @GetMapping("/list")
    @ResponseBody
    public List<FacilitySummeryDto> listByGid(@RequestParam("gid") int gid){
        List<FacilitySummeryDto> facilitySummeryDtos = new ArrayList<>();
        try {
            // An int prints only as digits and an optional minus sign, so gid needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/facility/summery/update/list?gid=" + gid;
            // A null request entity sends no body and no extra headers. If the exchange throws,
            // the empty list from above is returned.
            facilitySummeryDtos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryDto>>() {}).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return facilitySummeryDtos;
    }

    @GetMapping("/v2/list")
    @ResponseBody
    public List<FacilitySummeryDto> listByGidV2(@RequestParam("gid") int gid){
        List<FacilitySummeryDto> facilitySummeryDtos = new ArrayList<>();
        try {
            // This call matches listByGid except for the v2 path segment.
            String endPoint = CORPORATE_BASE_URL + "/api/facility/summery/update/v2/list?gid=" + gid;
            facilitySummeryDtos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryDto>>() {}).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return facilitySummeryDtos;
    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<FacilitySummeryDto> seblList(@RequestParam("customerID") String customerID,
                                             @RequestParam("groupID") String groupID,
                                             @RequestParam("date") String date){
        System.out.println("date : " + date);
        List<FacilitySummeryDto> facilitySummeryDtos = new ArrayList<>();
        try {
            // Each value is form-encoded, so "A B&C" becomes "A+B%26C", and an ampersand in a
            // value cannot split the query.
            String endPoint = SEBL_BASE_URL + "/sebl/facility/summery/updated/list?customerID=" + encodeQueryValue(customerID)
                    + "&groupID=" + encodeQueryValue(groupID) + "&date=" + encodeQueryValue(date);
            // Passing a URI instead of a String keeps RestTemplate from treating the URL as a
            // template and encoding the already-encoded percent signs a second time.
            facilitySummeryDtos = template.exchange(URI.create(endPoint), HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryDto>>() {}).getBody();
        } catch (Exception e){
            e.printStackTrace();
            // Unlike the other endpoints, this one rethrows with the cause attached, so a failure
            // reaches the caller as an error rather than an empty list.
            throw new IllegalStateException("Facility summary could not be retrieved", e);
        }
        System.out.println("facility dtos ; " + facilitySummeryDtos);
        return facilitySummeryDtos;
    }

    /**
     * The checked UnsupportedEncodingException this declares is absorbed by seblList's catch and
     * rethrown as IllegalStateException.
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
