/*
 * Forwards past performance requests for a corporate customer to the corporate service over
 * RestTemplate, using the configured base URL for every call. Saving stamps audit fields on each
 * parent record and its child rows with the authenticated user's id. It then posts the whole
 * wrapper as JSON and returns the service's reply. Reading fetches the wrapper by customer id. Two
 * lookup endpoints pass through the facility type list and the active bank name list unchanged.
 */
package com.miterex.corporate.pastPerformanceOurBank;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.bankNames.BankNamesDto;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
@RequestMapping("/pastPerformanceOurBank")
public class PastPerformanceOurBankController {
    /**
     * Base URL of the corporate service; each endpoint here appends its own path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public PastPerformanceOurBankWrapper save(@RequestBody PastPerformanceOurBankWrapper req){
        try {
            String endpoint=CORPORATE_BASE_URL+"/api/pastPerformanceOurBank/save";
            // Requires an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or the call on a missing authentication throws, and the catch rethrows it.
            UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for(PastPerformanceOurBankDto dto:req.getGetPastPerformanceOurBank()){
                // A null id marks a new record, so only the created fields are set, on the parent
                // and on every child.
                if(dto.getId()==null){
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    // A null childList throws here and aborts the whole save through the catch
                    // below.
                    for(PastPerformanceOurBankChildDto child: dto.getChildList()){
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                }
                else {
                    // For an existing record the parent gets only modified fields, while each
                    // child gets both created and modified fields.
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for(PastPerformanceOurBankChildDto child: dto.getChildList()){
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                }
            }
            // The user id is also sent to the service as a user-id header.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<>(jsonHandler.convertToJSON(req), header);
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, PastPerformanceOurBankWrapper.class).getBody();
        }
        catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/get")
    public PastPerformanceOurBankWrapper get(@RequestParam("cid")String cid){
        try{
            // The cid is added as one encoded path segment; for example, cid 42 requests the base
            // URL plus /api/pastPerformanceOurBank/42.
            URI endpoint=UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/pastPerformanceOurBank")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            return template.exchange(endpoint, HttpMethod.GET, null, PastPerformanceOurBankWrapper.class).getBody();
        }
        catch (Exception e){
            // Unlike save, failures here are swallowed and the endpoint answers with an empty
            // body.
            e.printStackTrace();
            return null;
        }
    }
    @GetMapping("/facTypeList")
    public ResponseEntity<List<FacilityType>>list(){
       String endpoint =CORPORATE_BASE_URL + "/api/facilitytype/list";

       // The anonymous type reference keeps the generic element type so the reply is read as a
       // list of FacilityType.
       List<FacilityType> facilityTypes=template.exchange(endpoint,HttpMethod.GET,null, new ParameterizedTypeReference<List<FacilityType>>() {}).getBody();
       System.out.println("fa list : "+facilityTypes);
    return  ResponseEntity.ok(facilityTypes);
    }

    @GetMapping("/bankNamesList")
    public ResponseEntity<List<BankNamesDto>>bankNamesList(){
        String endpoint =CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/active/list";

        // Passes the service's list through unchanged; a missing body gives an OK response with no
        // content.
        List<BankNamesDto> bankNamesList=template.exchange(endpoint,HttpMethod.GET,null, new ParameterizedTypeReference<List<BankNamesDto>>() {}).getBody();
        return  ResponseEntity.ok(bankNamesList);
    }

}
