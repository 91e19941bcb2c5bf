/*
 * Forwards the /office/factory/updated endpoints to two remote services through RestTemplate.
 * Save, list and client address types go to the corporate service, and sbList goes to the SEBL
 * service. Save stamps every entry with the current user's id and time, then posts the list as
 * JSON with that id also in a user-id header. Save turns any failure into a RuntimeException. The
 * three GET handlers print the error and return the empty list they started with.
 */
package com.miterex.corporate.officeFactoryUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.particularClientAddress.ParticularOfClientAddress;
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
@RequestMapping(path = "/office/factory/updated")
public class OfficeFactoryUpdatedController {

    /**
     * Paths added to this base URL start with a slash, so the value is used as a prefix with no
     * separator added.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Only sbList uses this base URL, and its path has no /api prefix.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The stamping loop must run before convertToJSON, so that createdBy and createdDate are part
     * of the body sent upstream. An empty updatedList still posts an empty JSON list.
     */
    @PostMapping("/save")
    public List<OfficeFactoryUpdated> save(@RequestBody OfficeFactoryUpdatedWrapper wrapper) {


        List<OfficeFactoryUpdated> factoryUpdateds = new ArrayList<>();

        try {
            // A missing authentication or a principal of another type throws here. The catch below
            // then turns it into the same RuntimeException as a failed call.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = this.CORPORATE_BASE_URL + "/api/office/factory/updated/save";

            // A null updatedList in the request body makes this loop throw, which is also rethrown
            // by the catch.
            for (OfficeFactoryUpdated officeFactory : wrapper.getUpdatedList()) {
                officeFactory.setCreatedBy(String.valueOf(user.getId()));
                officeFactory.setCreatedDate(new Date());
            }

            // The same user id goes both into each record's createdBy and into the user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()), header);

            // The response body is read back as the saved list. The result is whatever the
            // corporate service returns, which may differ from the input list.
            factoryUpdateds = this.template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    req,
                    new ParameterizedTypeReference<List<OfficeFactoryUpdated>>() {
                    }
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the GET handlers, a failed save reaches the caller instead of yielding an
            // empty list.
            throw new RuntimeException("Could not save office factory updates", e);
        }

        return factoryUpdateds;
    }

    /**
     * If the call throws, this returns the empty list created at the start. Callers cannot tell a
     * failure apart from no data.
     */
    @GetMapping("/list")
    public List<OfficeFactoryUpdated> list(
            @RequestParam("gid") int gid
    ) {
        List<OfficeFactoryUpdated> updatedList = new ArrayList<>();

        try {
            // gid is an int, so joining it directly into the URL needs no encoding. For example,
            // gid=7 gives base + "/api/office/factory/updated/list?gid=7".
            String endPoint = this.CORPORATE_BASE_URL + "/api/office/factory/updated/list?gid=" + gid;

            updatedList = this.template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<OfficeFactoryUpdated>>() {
                    }
            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return updatedList;
    }

    /**
     * This calls the same upstream address type list as OfficeFactoryService.addressTypes.
     */
    @GetMapping("/client/address")
    public List<ParticularOfClientAddress> addressList() {
        List<ParticularOfClientAddress> clientAddressList = new ArrayList<>();

        try {
            String endPoint = this.CORPORATE_BASE_URL + "/api/particular/client/addressType/list";

            clientAddressList = this.template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<ParticularOfClientAddress>>() {
                    }
            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return clientAddressList;
    }

    @GetMapping("/sb/list")
    public List<OfficeFactoryUpdated> sbList(
            @RequestParam("customerId") String customerId,
            @RequestParam("groupId") String groupId
    ) {
        List<OfficeFactoryUpdated> factoryUpdatedList = new ArrayList<>();

        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = this.SEBL_BASE_URL + "/office/factory/updated/sb/list" +
                    "?customerId={customerId}" +
                    "&groupId={groupId}";

            // RestTemplate fills URI variables by position here. customerId fills {customerId} and
            // groupId fills {groupId}, so changing the argument order would swap the values sent.
            factoryUpdatedList = this.template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<OfficeFactoryUpdated>>() {
                    },
                    customerId,
                    groupId
            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return factoryUpdatedList;
    }
}
