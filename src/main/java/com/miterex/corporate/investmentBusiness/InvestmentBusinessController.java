/*
 * Exposes save and fetch endpoints for investment-business figures and relays both to the
 * corporate service. On save, the audit fields are filled from the authenticated user before the
 * DTO is POSTed as JSON with a user-id header. The stamping depends on whether the DTO already has
 * an id. Both endpoints print and swallow exceptions from building or sending the request: save
 * then returns false, and get returns an empty DTO.
 */
package com.miterex.corporate.investmentBusiness;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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

@RestController
@RequestMapping("/investmentBusiness")
public class InvestmentBusinessController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Saves either a new or an existing record; the id decides which audit fields get filled
     * before forwarding.
     */
    @PostMapping("/save")
    public boolean save(@RequestBody InvestmentBusinessDto investmentBusiness){

        String endpoint = CORPORATE_BASE_URL + "/api/investmentBusiness/save";

        // This lookup sits outside the try block, so a missing or non-UserPrincipal principal
        // propagates to the caller instead of producing false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try{
            // A non-null id marks an update. Modification stamps are always set, and creation
            // stamps are filled only when the client left them out. For example, id=5 with
            // createdBy null gets createdBy, createdDate, modifiedBy and modifiedDate from the
            // current user and time.
            if(investmentBusiness.getId()!= null){
                investmentBusiness.setModifiedBy(String.valueOf(user.getId()));
                investmentBusiness.setModifiedDate(new Date());

                if(investmentBusiness.getCreatedBy() == null) investmentBusiness.setCreatedBy(String.valueOf(user.getId()));
                if(investmentBusiness.getCreatedDate() == null) investmentBusiness.setCreatedDate(new Date());
            }else {
                // A new record gets creation stamps that overwrite anything the client sent, and
                // it carries no modification stamps from this method.
                investmentBusiness.setCreatedBy(String.valueOf(user.getId()));
                investmentBusiness.setCreatedDate(new Date());
            }

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity <String> req = new HttpEntity(JsonHandler.convertToJSON(investmentBusiness),header);

            ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);

            return response.getBody();

        }catch (Exception e){
            // Any exception, including a remote error status, ends in false after its stack trace
            // is printed.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * gid is expanded into the query placeholder. On failure the empty DTO created below is
     * returned, while a bodiless response yields null.
     */
    @GetMapping("/get")
    public InvestmentBusinessDto get(@RequestParam("gid") String gid){
        String endPoint = CORPORATE_BASE_URL + "/api/investmentBusiness/get?gid={gid}";
        InvestmentBusinessDto investmentBusiness = new InvestmentBusinessDto();
        try{
            ResponseEntity<InvestmentBusinessDto> response = template.exchange(endPoint, HttpMethod.GET, null, InvestmentBusinessDto.class, gid);

            investmentBusiness = response.getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return investmentBusiness;
    }
}
