/*
 * Relays collateral share and bond data for a proposed corporate security between the client and
 * two backend services. saveCSB converts the wrapped list with JsonHandler and posts it to the
 * corporate service with the current user's id in a header, then returns the service's boolean
 * reply. seblList reads the list for a customer and group from the SEBL service and returns it
 * unchanged.
 */
package com.miterex.corporate.proposedSecurity.ColShareBond;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Saving Share/bond in a list.
 *
 */
@Controller
@RequestMapping("/corporate/proposedSecurity/propColShareBond/")
public class PropColShareBondController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Root of the separate SEBL service that seblList queries; saveCSB uses the corporate root
     * instead.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("add")
    @ResponseBody
    public boolean saveCSB(@RequestBody PropColShareBondDtoWrapper bondDtoWrapper) {
	// gets current user
	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	// creates http header with user-id
	HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	// The body sent is the value JsonHandler.convertToJSON returns for the wrapper's share list,
	// not the DTO objects themselves.
	HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(bondDtoWrapper.getProp_shares()), header);

	// The reply is unboxed to a boolean. Unlike seblList, this method catches no errors, so they
	// reach the caller.
	boolean send = template.exchange(CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/propColShareBond/add", HttpMethod.POST, req, Boolean.class).getBody();

	return send;
    }

    /**
     * get collateral share and bond list from client SEBL.
     */
    @ResponseBody
    @GetMapping("sebl/list")
    public List<PropColShareBondDto> seblList(
	    @RequestParam("customerID") String customerID,
	    @RequestParam("groupID") String groupID) {

	// Starts as an empty list so that a failed call returns an empty list instead of null.
	List<PropColShareBondDto> propColShareBondDtos = new ArrayList<>();

	try {
	    // Both ids go as encoded query parameters, so customerID C1 and groupID G2 give the list
	    // path followed by ?customerID=C1&groupID=G2.
	    URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL)
		    .path("/sebl/proposed/security/share/bonds/list")
		    .queryParam("customerID", customerID)
		    .queryParam("groupID", groupID)
		    .build()
		    .encode()
		    .toUri();
	    // The anonymous ParameterizedTypeReference keeps the element type, so the items are built
	    // as PropColShareBondDto rather than maps. A reply with no body replaces the empty list
	    // with null.
	    propColShareBondDtos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PropColShareBondDto>>() {
	    }).getBody();

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return propColShareBondDtos;
    }
}
