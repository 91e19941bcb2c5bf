/*
 * Exposes two JSON endpoints that relay acceptance-liability data to other services. The save
 * endpoint takes parallel request-parameter lists and zips them by index into Accliability
 * objects. It stamps each object with the current user and the corporate ID, posts the list as
 * JSON to the corporate service, and returns that service's boolean. The SEBL list endpoint
 * forwards a customer ID and a date to the SEBL service and returns the rows it gets back. Both
 * endpoints use configured base URLs and the shared RestTemplate.
 */
package com.miterex.corporate.accliability;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/api/corporate/accliability")
public class AccliabilityController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;

    @Autowired
    private RestTemplate template;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    @ResponseBody
    public Boolean saveaccliability(
            @RequestParam("abp_no") List<String> abp_no,
            @RequestParam("lc_number") List<String> lc_number,
            @RequestParam("lc_outstanding") List<Double> lc_outstanding,
            @RequestParam("accepting_bank") List<String> accepting_bank,
            @RequestParam("date_of_acceptance") @DateTimeFormat(pattern = "yyyy-MM-dd") List<Date> date_of_acceptance,
            @RequestParam("date_of_maturity") @DateTimeFormat(pattern = "yyyy-MM-dd") List<Date> date_of_maturity,
            @RequestParam("overdue_reason") List<String> overdue_reason,
            @RequestParam("acceptRemarks") List<String> acceptRemarks,
            @RequestParam("fetch_type") String[] fetch_type,
            @RequestParam("cid") String cid,
            @RequestParam("rows") int rows) {

        // The request must be authenticated with a UserPrincipal, or this cast fails. Its id is
        // used both as createdBy and in the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Boolean saved = false;
        List<Accliability> accliabilities = new ArrayList<>();

        // Takes the length of the longest parameter list. For example, if abp_no has 3 entries and
        // every other list has 2, the result is 3.
        int submittedRows = IntStream.of(abp_no.size(), lc_number.size(), lc_outstanding.size(),
                accepting_bank.size(), date_of_acceptance.size(), date_of_maturity.size(),
                overdue_reason.size(), acceptRemarks.size(), fetch_type.length).max().orElse(0);
        // The client's row count caps the loop. With the example above, rows=5 builds 3 objects
        // and rows=2 builds 2.
        int rowCount = Math.min(rows, submittedRows);

        for (int i = 0; i < rowCount; i++) {
            Accliability accliability = new Accliability();

            // Each guard lets the lists differ in length. An index past a list's end leaves that
            // field null instead of throwing IndexOutOfBoundsException.
            if (i < abp_no.size()) {
                accliability.setAbp_no(abp_no.get(i));
            }
            if (i < accepting_bank.size()) {
                accliability.setAccepting_bank(accepting_bank.get(i));
            }
            if (i < lc_number.size()) {
                accliability.setLc_number(lc_number.get(i));
            }
            if (i < lc_outstanding.size()) {
                accliability.setLc_outstanding(lc_outstanding.get(i));
            }
            if (i < date_of_acceptance.size()) {
                accliability.setDate_of_acceptance(date_of_acceptance.get(i));
            }
            if (i < date_of_maturity.size()) {
                accliability.setDate_of_maturity(date_of_maturity.get(i));
            }
            if (i < overdue_reason.size()) {
                accliability.setOverdue_reason(overdue_reason.get(i));
            }
            if (i < acceptRemarks.size()) {
                accliability.setAcceptRemarks(acceptRemarks.get(i));
            }
            if (i < fetch_type.length) {
                accliability.setFetch_type(fetch_type[i]);
            }

            accliability.setCreatedBy(String.valueOf(user.getId()));
            // The timestamp is taken per row, so rows in one save can differ slightly.
            accliability.setCreatedDate(new Date());

            GeneralInfo generalInfo = new GeneralInfo();
            // Integer.parseInt throws NumberFormatException for a non-numeric cid. Each row gets
            // its own GeneralInfo that carries only the corporate ID.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            accliability.setGeneralInfo(generalInfo);

            accliabilities.add(accliability);
        }

        String entryPoint = CMS_CORP_URL + "/api/corporate/accliability/save";

        // Passes the acting user's id to the corporate service as a header, alongside createdBy in
        // the body.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // The whole list is serialized into a single JSON body, so every row is sent in one
        // request.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(accliabilities), header);
        saved = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();

        // Unboxing saved here requires the downstream response body to be non-null.
        if (saved) {
            return true;
        } else {
            return false;
        }
    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<Accliability> seblList(@RequestParam("customerID") String customerID, @RequestParam("date") String date) {
        List<Accliability> accliabilities = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/acceptance/liability/list?customerID={customerID}&date={date}";
            // The trailing arguments fill {customerID} and then {date} in order. The
            // ParameterizedTypeReference keeps the List element type, so the body is read as
            // Accliability objects.
            accliabilities = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Accliability>>() {
            }, customerID, date).getBody();
        } catch (Exception e) {
            // On any failure, the empty list created above is returned, so an error looks the same
            // to callers as no matching rows.
            e.printStackTrace();
        }
        return accliabilities;
    }
}
