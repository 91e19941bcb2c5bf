/*
 * Exposes three HTTP endpoints that relay consumer proposal details to the retail service at the
 * configured base URL through a shared RestTemplate, storing nothing locally. Saving stamps the
 * bean with the signed-in user's id and the current time, as creator when it has no id and as
 * modifier when it does. It then posts the bean as JSON with the same user id in a user-id header
 * and returns the service's reply. Reading forwards the loan key as a path segment, and the list
 * endpoint returns the service's economic purpose code list unchanged.
 */
package com.miterex.retail.valuationOfCollateral.detailsOfProposalConsumer;

import com.miterex.base.JsonHandler;
import com.miterex.retail.settings.directorLoan.DirectorLoanDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/consumer/details/of/proposal")
public class DetailsOfProposalConsumerController {

    /**
     * Base address of the retail service; each endpoint path is appended to it by concatenation,
     * so a trailing slash here would give a double slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public DetailsOfProposalConsumer save(@RequestBody DetailsOfProposalConsumer entity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/consumer/details/of/proposal/save";

            // Assumes an authenticated request whose principal is a UserPrincipal; a missing
            // authentication or another principal type throws here and ends in the catch below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null id marks a new record, so only the created fields are stamped; for an
            // existing record only the modified fields are set, and the created fields keep
            // whatever the client sent.
            if (entity.getId() != null) {
                entity.setModifiedBy(String.valueOf(user.getId()));
                entity.setModifiedDate(new Date());
            } else {
                entity.setCreatedBy(String.valueOf(user.getId()));
                entity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // Repeats the user id outside the body, so the receiving service can read it without
            // parsing the JSON.
            headers.set("user-id", String.valueOf(user.getId()));

            HttpEntity<DetailsOfProposalConsumer> req = new HttpEntity<>(entity, headers);
            DetailsOfProposalConsumer body = template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    req,
                    DetailsOfProposalConsumer.class

            ).getBody();

            return body;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status that RestTemplate raises for a 4xx or 5xx
            // reply, reaches the caller as one IllegalStateException with the original as its
            // cause.
            throw new IllegalStateException("Details of proposal could not be saved", e);
        }
    }

    @GetMapping("/get/{loanGeneralId}")
    public DetailsOfProposalConsumer get(@PathVariable("loanGeneralId") String loanGeneralId) {
        try {
            // For loanGeneralId "42" the call goes to the base URL plus
            // /api/consumer/details/of/proposal/get/42; encode() percent-encodes characters not
            // allowed in a path segment, such as a space becoming %20.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/consumer/details/of/proposal/get")
                    .pathSegment(loanGeneralId)
                    .build()
                    .encode()
                    .toUri();

            DetailsOfProposalConsumer body = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    DetailsOfProposalConsumer.class
            ).getBody();

            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike save, a failure is only printed and null is returned, so by the result alone a
        // caller cannot tell an error from an empty reply.
        return null;
    }

    @GetMapping(value = "/ecoList")
    public ResponseEntity<List<DirectorLoanDto>> directorLoanList() {

        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/list";
        // ParameterizedTypeReference keeps the element type, so the JSON array is read as
        // DirectorLoanDto objects rather than raw maps. With no try block here, a failed call
        // propagates out of the handler.
        List<DirectorLoanDto> directorLoanList = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<DirectorLoanDto>>() {
                }).getBody();
        return ResponseEntity.ok(directorLoanList);

    }

}
