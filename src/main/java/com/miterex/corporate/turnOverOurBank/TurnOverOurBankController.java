/*
 * Exposes REST endpoints under /turn/over/our/bank that act as a thin proxy. Each handler builds a
 * URL from one of two configured base URLs, calls the remote service through the shared
 * RestTemplate, and returns the response body bound to a typed list. Saving first stamps every
 * record with the caller's id and the current date, and any failure reaches the caller as an
 * error. The three read handlers instead print errors and fall back to an empty list.
 */
package com.miterex.corporate.turnOverOurBank;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@RestController
@RequestMapping("/turn/over/our/bank")
public class TurnOverOurBankController {

    /**
     * Base URL of the corporate service, used by save, list and yearly-summary; Spring resolves it
     * at startup, so a missing property stops the bean from being created.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL of the separate service, queried only by the /sb/list handler.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Stamps each submitted record, then forwards the whole list in one POST and returns what the
     * corporate service sends back; an empty wrapper list still posts.
     */
    @PostMapping("/save")
    public List<TurnOverOurBank> save(@RequestBody TurnOverOurBankWrapper turnOverOurBankWrapper) {
        List<TurnOverOurBank> turnOverOurBank = new ArrayList<>();
        try{
            String endPoint = CORPORATE_BASE_URL + "/api/turn/over/our/bank/save";
            // If there is no authentication or the principal is another type, the exception thrown
            // here is caught below and rethrown as a save failure.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for(int i = 0; i< turnOverOurBankWrapper.getTurnOverOurBank().size(); i++){
                // createdBy gets the user id as text and createdDate gets the server's current
                // time, replacing any values the client sent for these two fields.
                turnOverOurBankWrapper.getTurnOverOurBank().get(i).setCreatedBy(String.valueOf(user.getId()));
                turnOverOurBankWrapper.getTurnOverOurBank().get(i).setCreatedDate(new Date());

            }
            // The same user id is also sent to the corporate service as a user-id request header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(turnOverOurBankWrapper.getTurnOverOurBank()), header);

            // ParameterizedTypeReference keeps the generic List<TurnOverOurBank> type, so the JSON
            // array is bound to typed objects rather than maps.
            turnOverOurBank = template
                    .exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<TurnOverOurBank>>() {
                    })
                    .getBody();
        } catch (Exception e){
            e.printStackTrace();
            // Unlike the read handlers, this rethrows with the cause attached, so a failed save
            // reaches the client as an error instead of an empty list.
            throw new IllegalStateException("Turnover save failed", e);
        }
        return turnOverOurBank;
    }

    /**
     * Fetches records linked to general-info id gid; on any error it prints the stack trace and
     * returns an empty list, so callers cannot tell a failure from no data.
     */
    @GetMapping("/list")
    public List<TurnOverOurBank> list(@RequestParam("gid") int gid) {
        List<TurnOverOurBank> turnOverOurBank = new ArrayList<>();
        try{
            // gid is an int, so concatenating it into the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/turn/over/our/bank/findBy/genInfo?gid="+gid;
            turnOverOurBank =  template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TurnOverOurBank>>() {
                    })
                    .getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return turnOverOurBank;
    }

    /**
     * Reads turnover records for one customer and group from the second service; errors likewise
     * yield an empty list.
     */
    @GetMapping("/sb/list")
    public List<TurnOverOurBank> seblList(@RequestParam("customerId") String customerId,@RequestParam("groupId") String groupId) {
        List<TurnOverOurBank> turnOverOurBank = new ArrayList<>();
        try{
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/account/turnover/updated/list?customerId={customerId}&groupId={groupId}";
            // The two trailing arguments fill {customerId} and {groupId} in order; swapping them
            // would swap the query values.
            turnOverOurBank =  template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TurnOverOurBank>>() {
                    }, customerId, groupId)
                    .getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return turnOverOurBank;
    }

    //Yealy Summary
    @GetMapping("/yearly-summary")
    public List<TurnOverOurBankYearlySummary> getYearlySummary(@RequestParam("gid") int gid) {
        // Per-year summaries for general-info id gid, with the same print-and-return-empty error
        // handling as list.
        List<TurnOverOurBankYearlySummary> summaries = new ArrayList<>();
        try{
            String endPoint = CORPORATE_BASE_URL + "/api/turn/over/our/bank/yearly-summary?gid="+gid;
            summaries =  template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TurnOverOurBankYearlySummary>>() {
                    })
                    .getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return summaries;
    }


}
