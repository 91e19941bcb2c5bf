/*
 * Serves the TR outstanding form and relays its rows to backend services. create loads a
 * TrOutStanding from the corporate service into the model before rendering the form view. save
 * rebuilds one entity per table row from parallel request-parameter arrays, stamps each with the
 * current user and time, and posts the whole list to the corporate service as JSON, returning its
 * boolean reply. seblList pulls a customer's outstanding rows from the SEBL service. Two
 * configured base URLs pick the target service for each call.
 */
package com.miterex.corporate.troutstandingentity;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.lebelnamesettings.troutstanding.TrOutStanding;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/troutstanding/entity")
public class TROutStandingEntityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @GetMapping("/create")
    public String create(Model model){
        // The fetched object goes into the model under troutstanding for the view to read; a
        // failed fetch propagates as an exception because nothing catches it here.
        String endpoint = CORPORATE_BASE_URL + "/api/troutstandingupdate/fetch";
        TrOutStanding trOutStanding = template.exchange(endpoint, HttpMethod.GET, null, TrOutStanding.class).getBody();

        model.addAttribute("troutstanding", trOutStanding);
        return "corporate/contents/initiation/forms/troutstanding/troutstanding";
    }

    /**
     * Each array holds one column of the submitted table, indexed by row, and rows gives the row
     * count. All parameters are required by default, so a missing one makes Spring reject the
     * request before this method runs.
     */
    @PostMapping("/save")
    public @ResponseBody boolean save(@RequestParam("accountNo") String[] accountNo,
                                      @RequestParam("disbureAmount") String[] disbureAmount,
                                      @RequestParam("outstandingDate") @DateTimeFormat(pattern="yyyy-MM-dd") Date[] outstandingDate,
                                      @RequestParam("outstandingAmount") String[] outstandingAmount,
                                      @RequestParam("dateOfCreation") @DateTimeFormat(pattern="yyyy-MM-dd") Date[] dateOfCreation,
                                      @RequestParam("expiryOn") @DateTimeFormat(pattern="yyyy-MM-dd") Date[] expiryOn,
                                      @RequestParam("reasonOverdue") String[] reasonOverdue,
                                      @RequestParam("troutRemarks") String[] troutRemarks,
                                      @RequestParam("fetch_type") String[] fetch_type,
                                      @RequestParam("cid") String cid,
                                      @RequestParam("rows") int rows){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<TROutStandingEntity> trOutStandingEntities = new LinkedList<>();

        // Column arrays may be shorter than rows; missing cells stay unset
        for(int i =0; i < rows; i++) {
            // Example: rows=3 with two accountNo values gives a third entity whose accountNo stays
            // null, while its other columns still fill if their arrays are long enough; rows=0
            // posts an empty list.
            TROutStandingEntity trOutStandingEntity = new TROutStandingEntity();

            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed on every row, so a non-numeric cid throws NumberFormatException before
            // anything is sent; each row gets its own GeneralInfo carrying the same corporate id.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            trOutStandingEntity.setGeneralInfo(generalInfo);
            if (i< accountNo.length)
                trOutStandingEntity.setAccountNo(accountNo[i]);
            if (i< disbureAmount.length)
                trOutStandingEntity.setDisbureAmount(disbureAmount[i]);
            if (i< outstandingDate.length)
                trOutStandingEntity.setOutstandingDate(outstandingDate[i]);
            if (i< outstandingAmount.length)
                trOutStandingEntity.setOutstandingAmount(outstandingAmount[i]);
            if (i< dateOfCreation.length)
                trOutStandingEntity.setDateOfCreation(dateOfCreation[i]);
            if (i< expiryOn.length)
                trOutStandingEntity.setExpiryOn(expiryOn[i]);
            if (i< reasonOverdue.length)
                trOutStandingEntity.setReasonOverdue(reasonOverdue[i]);
            if (i< troutRemarks.length)
                trOutStandingEntity.setTroutRemarks(troutRemarks[i]);
            if (i< fetch_type.length)
                trOutStandingEntity.setFetch_type(fetch_type[i]);
            // Only created stamps are set and trId is never assigned, so every row goes out as a
            // new record.
            trOutStandingEntity.setCreatedBy(String.valueOf(user.getId()));
            trOutStandingEntity.setCreatedDate(new Date());

            trOutStandingEntities.add(trOutStandingEntity);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/troutstandingentity/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The whole list goes out as one JSON string body, with the user id in a user-id header.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(trOutStandingEntities), header);

        // The service's Boolean reply is unboxed and returned as-is, and exceptions from the call
        // propagate uncaught.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;

    }

    @GetMapping("/sebl/list")
    public @ResponseBody List<TROutStandingEntity> seblList(@RequestParam("customerID") String customerID,
                                                            @RequestParam("groupID") String groupID,
                                                            @RequestParam("pdate") String pdate){

        List<TROutStandingEntity> trOutStandingEntities = new ArrayList<>();

        try{
            // customerID, groupID and pdate fill the URI template placeholders in order, and
            // RestTemplate URL-encodes them during expansion.
            String endPoint = SEBL_BASE_URL + "/sebl/tr/outstanding/list?customerID={customerID}" +
                    "&groupID={groupID}&pdate={pdate}";

            // ParameterizedTypeReference keeps the List element type, so the JSON array maps to
            // TROutStandingEntity objects rather than generic maps.
            trOutStandingEntities = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<TROutStandingEntity>>(){}, customerID, groupID, pdate).getBody();
        }catch (Exception e){
            // On failure the empty list created above is returned, so the caller cannot tell an
            // error from a customer with no rows.
            e.printStackTrace();
        }

        return trOutStandingEntities;
    }

}
