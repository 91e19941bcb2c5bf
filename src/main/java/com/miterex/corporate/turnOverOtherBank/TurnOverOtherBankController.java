/*
 * Forwards turnover-at-other-bank requests to downstream services through RestTemplate and returns
 * their JSON replies. Saves go to the corporate service; lists, the bank-name list and the yearly
 * summary are read from the corporate or sebl base URL. Before forwarding a save, each record is
 * stamped with the logged-in user's id and the current time, and the id is also sent as a user-id
 * header. The list and summary endpoints swallow failures and return an empty list, while save and
 * the bank-name list pass errors on to the caller.
 */
package com.miterex.corporate.turnOverOtherBank;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.bankNames.BankNamesDto;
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
@RequestMapping("/turn/over/other/bank")
public class TurnOverOtherBankController {
    /**
     * Base URLs come from configuration, and each endpoint appends its own path to them.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public List<TurnOverOtherBank> save(@RequestBody TurnOverOtherBankWrapper turnOverOtherBankWrapper) {
        List<TurnOverOtherBank> turnOverOtherBanks = new ArrayList<>();
        try {
            final String endPoint = CORPORATE_BASE_URL + "/api/turn/over/other/bank/save";
            // This needs an authenticated UserPrincipal in the security context; a missing
            // authentication or another principal type fails here and is rethrown below as
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Mutates the request's records in place. An empty list is still posted, and a list
            // explicitly sent as null throws, which is then wrapped below.
            for (int i = 0; i < turnOverOtherBankWrapper.getTurnOverOtherBank().size(); i++) {
                turnOverOtherBankWrapper.getTurnOverOtherBank().get(i).setCreatedBy(String.valueOf(user.getId()));
                turnOverOtherBankWrapper.getTurnOverOtherBank().get(i).setCreatedDate(new Date());
            }
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(turnOverOtherBankWrapper.getTurnOverOtherBank()), header);
            // The anonymous ParameterizedTypeReference keeps the generic List type so the reply
            // deserializes into TurnOverOtherBank objects; if the reply has no body, getBody
            // yields null and null is returned.
            turnOverOtherBanks = template.exchange(endPoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<TurnOverOtherBank>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the read endpoints, save rethrows so the caller learns the records were not
            // stored.
            throw new IllegalStateException("Failed to save turnover of other bank", e);
        }
        return turnOverOtherBanks;
    }

    @GetMapping("/list")
    public List<TurnOverOtherBank> list(@RequestParam("gid") int gid) {
        List<TurnOverOtherBank> turnOverOtherBanks = new ArrayList<>();
        try {
            // gid is an int, so concatenating it needs no URL encoding.
            final String endPoint = CORPORATE_BASE_URL + "/api/turn/over/other/bank/findBy/genInfo?gid=" + gid;
            turnOverOtherBanks = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<TurnOverOtherBank>>() {
                    }).getBody();
        } catch (Exception e) {
            // On any failure the initial empty list is returned, so callers cannot tell an error
            // from no data.
            e.printStackTrace();
        }
        return turnOverOtherBanks;
    }

    @GetMapping("/sb/list")
    public List<TurnOverOtherBank> seblList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<TurnOverOtherBank> turnOverOtherBanks = new ArrayList<>();
        try {
            // The placeholders are expanded and then encoded per query parameter, so text ids are
            // escaped; for example groupId a&b is sent as groupId=a%26b. Passing the finished URI
            // keeps RestTemplate from encoding it a second time.
            final URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/sebl/turn/over/other/bank/list")
                    .queryParam("customerId", "{customerId}")
                    .queryParam("groupId", "{groupId}")
                    .buildAndExpand(customerId, groupId)
                    .encode()
                    .toUri();
            turnOverOtherBanks = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<TurnOverOtherBank>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return turnOverOtherBanks;
    }

    @GetMapping("/bankNamesList")
    public ResponseEntity<List<BankNamesDto>> list() {
        // There is no try block, so a downstream error propagates instead of producing an empty
        // list.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/active/list";
        List<BankNamesDto> bankNamesList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BankNamesDto>>() {
        }).getBody();
        return ResponseEntity.ok(bankNamesList);
    }

    @GetMapping("/yearly-summary")
    public List<TurnOverOtherBankYearlySummary> getYearlySummary(@RequestParam("gid") int gid) {
        List<TurnOverOtherBankYearlySummary> summaries = new ArrayList<>();
        try {
            // This path is built on the corporate base URL even though it carries the sebl prefix;
            // on failure the empty list is returned.
            String endPoint = CORPORATE_BASE_URL + "/sebl/turn/over/other/bank/yearly-summary?gid=" + gid;
            summaries = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<TurnOverOtherBankYearlySummary>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaries;
    }

}
