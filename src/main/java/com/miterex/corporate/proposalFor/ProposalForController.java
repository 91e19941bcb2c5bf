/*
 * Forwards proposal-for requests from the client to the corporate service through RestTemplate and
 * passes back the service's reply. Save stamps audit fields from the logged-in user before
 * posting, and get looks up the record by customer id. Both methods build their URL from the same
 * configured base URL and use the same injected template.
 */
package com.miterex.corporate.proposalFor;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping("/proposal/for")
public class ProposalForController {

    /**
     * Root of the corporate service; each endpoint path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Saving ProposalFor of corporate customer.
     */
    @PostMapping("/save")
    public ProposalFor save(@RequestBody ProposalFor reqEntity) {
	try {
	    String endpoint = CORPORATE_BASE_URL + "/api/proposal/for/save";
	    // Needs an authenticated request whose principal is a UserPrincipal; otherwise this line
	    // throws, and the catch below turns that into a RuntimeException.
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    // A non-null id marks an update, so only modifiedBy and modifiedDate are set. For example,
	    // id 7 keeps the created fields as sent and gets the current user and time as modifier,
	    // while a null id gets createdBy and createdDate instead.
	    if (reqEntity.getId() != null) {
		reqEntity.setModifiedBy(String.valueOf(user.getId()));
		reqEntity.setModifiedDate(new Date());

	    } else {
		reqEntity.setCreatedBy(String.valueOf(user.getId()));
		reqEntity.setCreatedDate(new Date());
	    }
	    // creates http header
	    HttpHeaders headers = new HttpHeaders();
	    headers.setContentType(MediaType.APPLICATION_JSON);
	    // The corporate service gets the acting user's id in this header as well as in the audit
	    // field.
	    headers.set("user-id", String.valueOf(user.getId()));

	    HttpEntity<ProposalFor> req = new HttpEntity<>(reqEntity, headers);
	    return template.exchange(endpoint, HttpMethod.POST, req, ProposalFor.class).getBody();

	} catch (Exception e) {
	    e.printStackTrace();
	    // Any failure, from the principal lookup to an HTTP error, reaches the caller wrapped
	    // under this message.
	    throw new RuntimeException("Saving ProposalFor failed", e);
	}
    }

    /**
     * getting Proposal For properties for corporate
     *
     */
    @GetMapping("/get")
    public ProposalFor get(@RequestParam(value = "cid") String cid) {
	try {
	    // cid is added as its own encoded path segment, so cid 42 gives the base URL followed by
	    // /api/proposal/for/42.
	    URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
		    .path("/api/proposal/for")
		    .pathSegment(cid)
		    .build()
		    .encode()
		    .toUri();
	    // A null request entity sends the GET with no body and no user-id header, unlike save.
	    ProposalFor result = template.exchange(endpoint, HttpMethod.GET, null, ProposalFor.class).getBody();

	    return result;
	} catch (Exception e) {
	    e.printStackTrace();
	    // On any failure the caller gets null instead of an error, so a null result can mean
	    // either a failure or an empty response body.
	    return null;
	}
    }
}
