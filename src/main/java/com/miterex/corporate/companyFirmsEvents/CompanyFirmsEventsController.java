/*
 * Forwards company-events requests from this web layer to the corporate API, whose base URL comes
 * from configuration, through a shared RestTemplate. The get and save endpoints catch every
 * exception and return an empty DTO or false instead. The two list endpoints have no catch, so
 * remote errors reach the caller. Save sets the creator from the authenticated principal before
 * the DTO is turned into JSON and posted.
 */
package com.miterex.corporate.companyFirmsEvents;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.areaOfOperation.AreaOfOperation;
import com.miterex.corporate.settings.locationOfBusiness.LocationOfBusinessDto;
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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/companyFirmsEvents")
public class CompanyFirmsEventsController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public CompanyFirmsEventsDto get(@RequestParam("cid") String cid) {
        try {
            // cid becomes its own path segment, so "12" gives base + "/api/companyFirmsEvents/12",
            // and encode() escapes characters such as spaces or slashes inside it so they cannot
            // split the path.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL).path("/api/companyFirmsEvents")
                    .pathSegment(cid).build().encode().toUri();
            CompanyFirmsEventsDto result = template.exchange(endpoint, HttpMethod.GET, null, CompanyFirmsEventsDto.class).getBody();
            // A missing body becomes an empty DTO and a null childList becomes an empty list, so
            // callers can iterate the children without null checks.
            if (result == null)
                result = new CompanyFirmsEventsDto();
            if (result.getChildList() == null)
                result.setChildList(new ArrayList<>());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback DTO keeps its childList null, unlike the normalised success result
            // above.
            return new CompanyFirmsEventsDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody CompanyFirmsEventsDto companyFirmsEvents) {
        String endpoint = CORPORATE_BASE_URL + "/api/companyFirmsEvents/save";
        // The principal is read outside the try, so a missing authentication or a principal of
        // another type throws instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            companyFirmsEvents.setCreatedBy(String.valueOf(user.getId()));
            companyFirmsEvents.setCreatedDate(new Date());
            // The same user id is sent in the user-id header and stored as createdBy in the body.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(companyFirmsEvents), header);
            // Unboxing the Boolean body throws a NullPointerException when the body is null, and
            // the catch below turns that into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @GetMapping("/businessTypeList")
    public ResponseEntity<List<LocationOfBusinessDto>> sectorList() {
        // This call fetches the location-of-business list, and a remote failure propagates because
        // there is no catch.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/list";

        // The anonymous ParameterizedTypeReference keeps the generic element type, so the JSON is
        // read as LocationOfBusinessDto objects rather than maps.
        List<LocationOfBusinessDto> businessDtoList = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<LocationOfBusinessDto>>() {
                }).getBody();

        return ResponseEntity.ok(businessDtoList);
    }
    @GetMapping("/areaOfOperationList")
    public ResponseEntity<List<AreaOfOperation>> areaOfOperationList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/areaOfOperation/list";

        List<AreaOfOperation> areaOfOperationList = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<AreaOfOperation>>() {
                }).getBody();

        return ResponseEntity.ok(areaOfOperationList);
    }
}
