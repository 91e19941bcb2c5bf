/*
 * Forwards credit rating, CIB and risk rating requests to a corporate service whose base URL comes
 * from configuration, sending them through the injected RestTemplate. save builds a record from
 * request parameters plus the logged-in user's id and the current time, then posts it as JSON with
 * a user-id header. get fetches the stored record for a corporate id. getExclusionList fetches the
 * exclusion list and keeps only entries whose isStatus is true.
 */
package com.miterex.corporate.credRatCibRiskRat;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.exclusionList.ExclusionListDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
public class CredRatCibRiskRatController {

    /**
     * Each endpoint path is appended to this property value, e.g. base +
     * "/api/credit/cib/risk/rating/save".
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the remote service's boolean answer unchanged; nothing here catches a failed call,
     * so it propagates to the caller.
     */
    @PostMapping("/credit/cib/risk/rating/save")
    public boolean save(@RequestParam("creditRating") String creditRating,
                        @RequestParam("cib") String cib,
                        @RequestParam("riskRating") String riskRating,
                        @RequestParam("gid") int gid){

        CredRatCibRiskRatDto credRatCibRiskRatDto = new CredRatCibRiskRatDto();
        // Only the corporate id is set on this GeneralInfo, so it acts purely as a reference
        // linking the rating to gid.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(gid);

        credRatCibRiskRatDto.setGeneralInfo(generalInfo);
        credRatCibRiskRatDto.setCreditRating(creditRating);
        credRatCibRiskRatDto.setCib(cib);
        credRatCibRiskRatDto.setRiskRating(riskRating);

        final String entryPoint = CORPORATE_BASE_URL + "/api/credit/cib/risk/rating/save";
        // Requires an authenticated principal of type UserPrincipal, otherwise this cast throws.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The audit fields are set here rather than taken from the request, so the caller cannot
        // choose them.
        credRatCibRiskRatDto.setCreatedBy(Long.toString(user.getId()));
        credRatCibRiskRatDto.setCreatedDate(new Date());

        final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        final HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(credRatCibRiskRatDto), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/credit/cib/risk/rating/get")
    public CredRatCibRiskRatWrapper get(@RequestParam("gid") String gid){
        // Starts as an empty wrapper, so a failed call returns a wrapper whose record is null
        // rather than null itself.
        CredRatCibRiskRatWrapper response = new CredRatCibRiskRatWrapper();
        try {
            // The gid is expanded into a URI template and then encoded, e.g. gid "12" gives
            // ".../get?gid=12".
            final URI endPoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/credit/cib/risk/rating/get")
                    .queryParam("gid", "{gid}")
                    .buildAndExpand(gid).encode()
                    .toUri();
            // Unlike the other two calls, this request sends no entity, so no user-id header goes
            // with it.
            response = template.exchange(endPoint, HttpMethod.GET, null, CredRatCibRiskRatWrapper.class).getBody();
        }catch(Exception e){
            e.printStackTrace();
        }
        return response;
    }

    @GetMapping("/credit/cib/risk/rating/exclusion/list/get")
    public List<ExclusionListDto> getExclusionList(){
        // Stays null if the call throws, so callers can receive null on failure.
        List<ExclusionListDto> exclusionList=null;
        try {
            final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/exclusion/list";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            final HttpEntity<String> req = new HttpEntity(header);

            exclusionList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExclusionListDto>>() {
            }).getBody();
            // If the response body is null, streaming it throws; the catch below then returns
            // null.
            return exclusionList.stream()
                    .filter(ExclusionListDto::isStatus)
                    .collect(Collectors.toList());
        }catch (Exception e){
            e.printStackTrace();
        }
        return exclusionList;
    }
}
