/*
 * Exposes REST endpoints that pass financial statement saves and lookups on to two other services
 * through a shared RestTemplate. Save stamps each statement with the signed-in user's id and the
 * current time, turns the list into JSON and posts it with a user-id header. The two list
 * endpoints send GET calls and return the decoded body. Save rethrows failures, while both list
 * endpoints log them and return an empty list.
 */
package com.miterex.corporate.ngoBusPerforFinanStat;

import com.miterex.base.JsonHandler;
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
@RequestMapping("/ngo/business/performance/financial/statements")
public class NgoBusPerforFinanStatController {

    /**
     * The corporate service handles save and list, under an extra /api path prefix.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * The SEBL service handles only sb/list, with no /api prefix.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<NgoBusPerforFinanStat> save(@RequestBody NgoBusPerforFinanStatWrapper wrapper) {
        List<NgoBusPerforFinanStat> financialStatements = new ArrayList<>();
        try {
            // The cast expects a UserPrincipal. A different principal, or no authentication,
            // throws here and is rethrown below as IllegalStateException.
            var user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            var endpoint = CORPORATE_BASE_URL + "/api/ngo/business/performance/financial/statements/save";

            // Stamping runs before the list is turned into JSON, so the posted body carries the
            // creator and timestamp.
            for(NgoBusPerforFinanStat statement : wrapper.getUpdatedList()) {
                statement.setCreatedBy(String.valueOf(user.getId()));
                statement.setCreatedDate(new Date());
            }

            // The same user id goes both into each record and into the header.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            var req = new HttpEntity<>(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);

            // The anonymous ParameterizedTypeReference keeps the List element type, so the
            // response decodes into NgoBusPerforFinanStat objects rather than plain maps.
            financialStatements = template.exchange(endpoint,
                    HttpMethod.POST,
                    req,
                    new ParameterizedTypeReference<List<NgoBusPerforFinanStat>>() {
                    })
                    .getBody();
        } catch(Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to save financial statements", e);
        }
        return financialStatements;
    }

    @GetMapping("/list")
    public List<NgoBusPerforFinanStat> list(@RequestParam("gid") int gid) {
        List<NgoBusPerforFinanStat> updatedList = new ArrayList<>();
        String endPoint;

        try {
            // gid is an int, so joining it straight into the query string needs no encoding.
            endPoint = CORPORATE_BASE_URL + "/api/ngo/business/performance/financial/statements/list?gid=" + gid;

            updatedList= template.exchange(endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<NgoBusPerforFinanStat>>() {
                    })
                    .getBody();
        } catch(Exception e) {
            // On failure the caller gets the empty list created above, not an error.
            e.printStackTrace();
        }

        return updatedList;

    }

    @GetMapping("/sb/list")
    public List<NgoBusPerforFinanStat> sbList(@RequestParam("customerId") String customerId,
                                              @RequestParam("groupId") String groupId) {
        List<NgoBusPerforFinanStat> financialStatementList = new ArrayList<>();
        URI endPoint;

        try {
            // Placeholders are filled in and then encoded per query parameter. For example,
            // customerId "a b&c" is sent as a%20b%26c instead of splitting into another parameter.
            endPoint = UriComponentsBuilder
                    .fromUriString(SEBL_BASE_URL + "/ngo/business/performance/financial/statements/sb/list")
                    .queryParam("customerId", "{customerId}")
                    .queryParam("groupId", "{groupId}")
                    .buildAndExpand(customerId, groupId)
                    .encode()
                    .toUri();

            financialStatementList= template.exchange(endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<NgoBusPerforFinanStat>>() {
                    })
                    .getBody();
        } catch(Exception e) {
            // As in list, a failed call is only logged and an empty list is returned.
            e.printStackTrace();
        }

        return financialStatementList;
    }

}
