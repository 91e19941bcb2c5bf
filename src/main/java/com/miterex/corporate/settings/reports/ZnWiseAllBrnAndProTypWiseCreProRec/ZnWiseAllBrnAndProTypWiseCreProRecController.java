/*
 * Backs a report page of credit proposals received, grouped by zone, branch and proposal type, by
 * relaying requests to the corporate API whose base URL is injected from configuration. The page
 * handler fetches three option lists (facility types, locations of business, proposal types) and
 * puts them in the model for the view. The search handler sends the user's filters on as query
 * parameters and returns the rows as JSON. Both handlers print any exception and still return a
 * result: the view name, or the list in whatever state it reached.
 */
package com.miterex.corporate.settings.reports.ZnWiseAllBrnAndProTypWiseCreProRec;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.corporate.settings.locationOfBusiness.LocationOfBusinessDto;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;
import com.miterex.corporate.settings.reports.CreditProposalReceived.CreditProposalReceivedService;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("corporate/reports/fresh/zone-wise/branches/proposal-wise/credit/proposal/received")
public class ZnWiseAllBrnAndProTypWiseCreProRecController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private CreditProposalReceivedService creditProposalReceivedService;


    /**
     * The three lists are fetched one after another and added to the model only after all three
     * calls succeed, so a failure in any call leaves the model without all three attributes while
     * the same view is still rendered.
     */
    @GetMapping
    public String create(Model model) {
        // Starts as an empty list, but it is replaced by the response body and never added to the
        // model if a later call fails.
        List<FacilityType> facilityTypesFunded = new ArrayList<>();
        try {
            String endpointFacilityFunded = CORPORATE_BASE_URL + "/api/facilitytype/list";
            facilityTypesFunded = template.exchange(endpointFacilityFunded,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<FacilityType>>() {
                    }
            ).getBody();

            String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/locationOfBusiness/list";
            List<LocationOfBusinessDto> businessDtoList = template.exchange(endpoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<LocationOfBusinessDto>>() {
                    }).getBody();

            String proposalTypelist = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";
            List<ProposalTypeDto> proposalTypeDtos = template.exchange(proposalTypelist, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ProposalTypeDto>>() {
                    }).getBody();

            model.addAttribute("facilityTypesFunded", facilityTypesFunded);
            model.addAttribute("businessTypeList", businessDtoList);
            model.addAttribute("proposalTypeList", proposalTypeDtos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "corporate/contents/settings/reports/ZnWiseAllBrnAndProTypWiseCreProRec";
    }

    /**
     * Returns JSON rows for the current filters, fetched from the matching search endpoint of the
     * corporate API.
     */
    @GetMapping("/list")
    @ResponseBody
    public List<ZnWiseAllBrnAndProTypWiseCreProRec> search(@RequestParam String fromDate,
                                                           String toDate,
                                                           String loanType,
                                                           String crg,
                                                           String financialType,
                                                           String businessType,
                                                           String proposalType) {
        // Returned as this empty list when building the URI or the call throws.
        List<ZnWiseAllBrnAndProTypWiseCreProRec> creditProposalReceivedList = new ArrayList<>();
        try {
            // Only fromDate is a required parameter; the other six have no annotation, so Spring
            // binds them as optional request parameters and leaves them null when absent.
            // String.valueOf on a null String picks the Object overload and yields the text
            // "null", so an omitted toDate is forwarded as toDate=null rather than left out.
            // encode() runs after build(), so characters such as spaces in the values are
            // percent-encoded in the final URI.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/corporate/report/fresh/zone-wise/branches/proposal-wise/credit/proposal/received/search")
                    .queryParam("fromDate", String.valueOf(fromDate))
                    .queryParam("toDate", String.valueOf(toDate))
                    .queryParam("loanType", String.valueOf(loanType))
                    .queryParam("crg", String.valueOf(crg))
                    .queryParam("financialType", String.valueOf(financialType))
                    .queryParam("businessType", String.valueOf(businessType))
                    .queryParam("proposalType", String.valueOf(proposalType))
                    .build()
                    .encode()
                    .toUri();

            // The parameterized type reference keeps the generic element type, so the JSON array
            // is read as report rows rather than untyped maps; getBody() can return null when the
            // response has no body.
            creditProposalReceivedList = template.exchange(endpoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ZnWiseAllBrnAndProTypWiseCreProRec>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creditProposalReceivedList;
    }

}
