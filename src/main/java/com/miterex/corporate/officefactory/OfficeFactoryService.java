/*
 * Reads and saves office and factory records on the corporate and SEBL services through
 * RestTemplate. Save stamps each entity with the current user's id and the time, then posts the
 * list as JSON with a user-id header. Any failure in save is rethrown as an IllegalStateException.
 * seblList, addressTypes and getGenInfoWise print the error and return the empty list they start
 * with.
 */
package com.miterex.corporate.officefactory;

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
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Service
public class OfficeFactoryService {

    /**
     * Base URL for save, addressTypes and getGenInfoWise; each appends a path that begins with
     * /api.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL used only by seblList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Each entity must be stamped before convertToJSON, so that createdBy and createdDate are
     * sent. An empty list still posts an empty JSON list.
     */
    public List<OfficeFactory> save(@RequestBody OfficeFactoryWrapper officeFactoryWrapper) {

        List<OfficeFactory> officeFactories = new ArrayList<>();

        try {
            // If the authentication is null or its principal is not a UserPrincipal, this throws.
            // The catch below then rethrows it as an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = this.CORPORATE_BASE_URL + "/api/office/factory/save";

            for (OfficeFactory officeFactory : officeFactoryWrapper.getOffice_factory_entities()) {
                officeFactory.setCreatedBy(String.valueOf(user.getId()));
                officeFactory.setCreatedDate(new Date());
            }

            // The user id goes both into each entity's createdBy and into the user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(officeFactoryWrapper.getOffice_factory_entities()), header);

            // The returned list is whatever the corporate service sends back, read into
            // OfficeFactory objects.
            officeFactories = this.template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    req,
                    new ParameterizedTypeReference<List<OfficeFactory>>() {
                    }
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the error makes a failed save reach the controller's caller instead of
            // returning an empty list.
            throw new IllegalStateException("Office/factory save failed", e);
        }

        return officeFactories;
    }

    public List<OfficeFactory> seblList(
            @RequestParam("customerID") String customerID,
            @RequestParam("groupID") String groupId

    ) {
        List<OfficeFactory> officeFactories = new ArrayList<>();
        try {

            // query values are passed as URI variables so they get encoded
            String endPoint = this.SEBL_BASE_URL + "/sebl/office/factory/list" +
                    "?customerID={customerID}" +
                    "&groupID={groupID}";

            // The values fill the template by position. customerID fills {customerID} and groupId
            // fills {groupID}, so the argument order must match the placeholder order.
            officeFactories = this.template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<OfficeFactory>>() {
                    },
                    customerID,
                    groupId
            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return officeFactories;
    }

    /**
     * If the call throws, this returns an empty list, so a failure looks the same as having no
     * address types.
     */
    public List<ParticularOfClientAddress> addressTypes() {

        String particularOfClientAddressType = this.CORPORATE_BASE_URL + "/api/particular/client/addressType/list";

        List<ParticularOfClientAddress> particularOfClientAddresses = new ArrayList<>();

        try {

            particularOfClientAddresses = this.template.exchange(
                    particularOfClientAddressType,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<ParticularOfClientAddress>>() {
                    }

            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return particularOfClientAddresses;
    }

    /**
     * The value received as gid is sent upstream under the name cid.
     */
    public List<OfficeFactory> getGenInfoWise(@RequestParam("gid") int gid) {

        List<OfficeFactory> officeFactories = new ArrayList<>();

        try {

            // For example, gid=12 gives base + "/api/office/factory/list?cid=12". gid is an int,
            // so it needs no encoding.
            String endPoint = this.CORPORATE_BASE_URL + "/api/office/factory/list?cid=" + gid;

            officeFactories = this.template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<OfficeFactory>>() {
                    }
            ).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return officeFactories;
    }
}
