/*
 * Web endpoints that turn submitted form rows into DetailsFDBP objects for saving, and that fetch
 * DetailsFDBP lists from a second service. The save endpoint builds one object per row from
 * parallel request arrays. It stamps each object with the signed-in user and the corporate id,
 * then posts the whole list as JSON to the corporate service and returns that service's Boolean
 * answer. The list endpoint queries a separate base URL by customer, group and date and returns
 * the decoded list, or an empty list when the call throws.
 */
package com.miterex.corporate.detailsfdbp;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/api/corporate/detailsfdbp")
public class DetailsFDBPController {

    /**
     * Base URL of the corporate service that receives the saved rows.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Base URL of the service that the list endpoint reads from.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    /**
     * Position i pairs values across all the arrays, so the form must send them in matching order.
     * The rows value alone sets how many objects are built; any shorter array leaves that field at
     * its default. For example, rows=3 with two account numbers gives a third object with a null
     * account_no and 0.0 amounts.
     */
    @PostMapping("/save")
    @ResponseBody
    public Boolean saveFDBP(@RequestParam("account_no") List<String> account_no,
                            @RequestParam("certain_amount") double[] certain_amount,
                            @RequestParam("interest_rate") double[] interest_rate,
                            @RequestParam("outstanding") double[] outstanding,
                            @RequestParam("creation_date") @DateTimeFormat(pattern="yyyy-MM-dd") List<Date> creation_date,
                            @RequestParam("expiry_date") @DateTimeFormat(pattern="yyyy-MM-dd") List<Date> expiry_date,
                            @RequestParam("overdue_reason") String[] overdue_reason,
                            @RequestParam("fdbplRemarks") String[] fdbplRemarks,
                            @RequestParam("fetch_type") String[] fetch_type,
                            @RequestParam("cid") String cid,
                            @RequestParam("rows") int rows
    ) {

        // The cast requires the authenticated principal to be a UserPrincipal; its id becomes
        // createdBy and the user-id header.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Boolean saved = false;
        List<DetailsFDBP> detailsFDBPs = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            DetailsFDBP detailsFDBP = new DetailsFDBP();
            if(i < account_no.size()) detailsFDBP.setAccount_no(account_no.get(i));
            if(i < certain_amount.length) detailsFDBP.setCertain_amount(certain_amount[i]);
            if(i < interest_rate.length) detailsFDBP.setInterest_rate(interest_rate[i]);
            if(i < outstanding.length) detailsFDBP.setOutstanding(outstanding[i]);
            if(i < creation_date.size()) detailsFDBP.setCreation_date(creation_date.get(i));
            if(i < expiry_date.size()) detailsFDBP.setExpiry_date(expiry_date.get(i));
            if(i < overdue_reason.length) detailsFDBP.setOverdue_reason(overdue_reason[i]);
            if(i < fdbplRemarks.length) detailsFDBP.setFdbplRemarks(fdbplRemarks[i]);
            if(i < fetch_type.length) detailsFDBP.setFetch_type(fetch_type[i]);


            detailsFDBP.setCreatedDate(new Date());
            // Every row in one request gets the same creation time source and creator, set here
            // and not taken from the form.
            detailsFDBP.setCreatedBy(String.valueOf(user.getId()));

            GeneralInfo generalInfo = new GeneralInfo();
            // The cid is parsed for every row, so a non-numeric value throws NumberFormatException
            // before any request is sent.
            generalInfo.setCorporateId(Integer.parseInt(cid));

            detailsFDBP.setGeneralInfo(generalInfo);

            detailsFDBPs.add(detailsFDBP);
        }

        String entryPoint = CMS_CORP_URL + "/api/corporate/detailsfdbp/save";
        // The corporate service receives the acting user's id in a header as well as in each row's
        // createdBy.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text of the entire list, so all rows are saved in a single call.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(detailsFDBPs), header);
        ResponseEntity<Boolean> responseEntity = template.exchange(
                entryPoint, HttpMethod.POST, req, Boolean.class);
        saved = responseEntity.getBody();

        if(saved) return true;
        return false;

    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<DetailsFDBP> seblList(@RequestParam("customerID") String customerID,
                                     @RequestParam("groupID") String groupID,
                                     @RequestParam("date") String date){
        List<DetailsFDBP> detailsFDBPS=new ArrayList<>();

        try {
            // The query string is built by joining the three request values as given.
            String endpoint=SEBL_BASE_URL + "/sebl/details/fdbp/list?customerID=" + customerID + "&groupID=" + groupID + "&date=" + date;
            ResponseEntity<List<DetailsFDBP>> responseEntity = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<DetailsFDBP>>() {}
            );
            detailsFDBPS= responseEntity.getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
         return detailsFDBPS;
    }
}
