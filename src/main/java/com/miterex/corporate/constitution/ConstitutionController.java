/*
 * Turns constitution rows submitted by a form into a JSON post to the corporate API, and fetches
 * constitution lists from a second service with its own base URL. saveConstitution zips parallel
 * request-parameter lists by index into Constitution objects. It stamps each object with the
 * corporate id, the creator id and the current time, then posts them with a user-id header. It
 * reports true only when the service answers true. seblliste builds an encoded query URL and
 * returns the deserialized list, or an empty list when the call throws.
 */
package com.miterex.corporate.constitution;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping(value = "/corporate/constitution")
public class ConstitutionController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    /**
     * Base URL of the second service; only seblliste uses it.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    /**
     * Every parameter is required, so a request lacking any of them is rejected before the method
     * runs. The row count comes from name_of_propitor alone, and entries beyond its size in other
     * lists are dropped. A shorter list leaves that field null in later rows; with two names and
     * one designation, the second row has no designation. With no names, no row is built and cid
     * is never parsed.
     */
    @PostMapping(value = "/saveconstitution")
    @ResponseBody
    private boolean saveConstitution(@RequestParam("name_of_propitor") List<String> name_of_propitor,
                                     @RequestParam("designation") List<String> designation, @RequestParam("parcentage_of_share") List<String> parcentage_of_share,
                                     @RequestParam("no_of_share") List<String> no_of_share, @RequestParam("director_of_company") List<String> director_of_company,
                                     @RequestParam("fiName") List<String> fiName, @RequestParam("fetch_type") String[] fetch_type, @RequestParam("cid") String cid) {
        List<Constitution> constitutionsList = new ArrayList<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        for (int i = 0; i < name_of_propitor.size(); i++) {
            Constitution constitution = new Constitution();
            GeneralInfo generalInfo = new GeneralInfo();

            if (i < name_of_propitor.size()) {
                constitution.setName_of_propitor(name_of_propitor.get(i));
            }
            if (i < designation.size()) {
                constitution.setDesignation(designation.get(i));
            }
            if (i < parcentage_of_share.size()) {
                constitution.setParcentage_of_share(parcentage_of_share.get(i));
            }
            if (i < no_of_share.size()) {
                constitution.setNo_of_share(no_of_share.get(i));
            }
            if (i < director_of_company.size()) {
                constitution.setDirector_of_company(director_of_company.get(i));
            }
            if (i < fiName.size()) {
                constitution.setFiName(fiName.get(i));
            }
            if (i < fetch_type.length) {
                constitution.setFetch_type(fetch_type[i]);
            }
            // parseInt throws NumberFormatException on a non-integer cid before anything is
            // posted.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            constitution.setCreatedBy(String.valueOf(user.getId()));
            // Each row gets its own Date, taken when that row is built.
            constitution.setCreatedDate(new Date());
            constitution.setGeneralInfo(generalInfo);

            constitutionsList.add(constitution);
        }
        String entryPoint = CORPORATE_BASE_URL + "/api/constitution/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(constitutionsList), header);
        Boolean response = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        // Boolean.TRUE.equals turns a null body into false instead of failing on unboxing.
        return Boolean.TRUE.equals(response);
    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<Constitution> seblliste(@RequestParam("customerID") String customerID) {
        List<Constitution> constitutions = new ArrayList<>();
        try {
            // customerID is bound through a URI template variable and then encoded, so reserved
            // characters in it are percent-encoded instead of altering the query.
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/sebl/constitutions/list")
                    .queryParam("customerID", "{customerID}").buildAndExpand(customerID).encode().toUri();
            // A null request entity means this call sends no headers, unlike the save calls, which
            // carry user-id.
            constitutions = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Constitution>>() {
            }).getBody();
        } catch (Exception e) {
            // Any failure is printed to standard error, and the empty list created above is
            // returned; a successful call with an empty body returns null instead.
            e.printStackTrace();
        }
        return constitutions;
    }
}
