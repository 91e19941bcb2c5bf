/*
 * Relays cheque-security rows between a browser form and the corporate service over HTTP. Saving
 * zips parallel request-parameter arrays into ExistingUpdatedCheque objects and stamps each with
 * the signed-in user's id and the current time. It then posts them as JSON and returns what the
 * service sends back. Listing asks the service for one corporate's rows. Both calls send the user
 * id in a user-id header built by JsonHandler, and both wrap the service reply in a map with a
 * fixed message.
 */
package com.miterex.corporate.existingsecurity.undatedcheque;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/coporate/existing/chequed")
public class ExistingUpdatedChequeController {
    /**
     * Base address of the corporate service; each endpoint path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Expects every array to hold at least rows entries: with rows 3, index 0 to 2 of each array
     * is read, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveexistingchequed(@RequestParam("cid") String cid,
                                                                       @RequestParam("exis_no_of_leaf") String[] exis_no_of_leaf,
                                                                       @RequestParam("amount") String[] amount,
                                                                       @RequestParam("purpose") String[] purpose,
                                                                       @RequestParam("updated_cheque_remarks") String[] updated_cheque_remarks,
                                                                       @RequestParam("rows") int rows) {

        // Assumes the authenticated principal is a UserPrincipal; the cast fails for any other
        // principal type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ExistingUpdatedCheque> existingUpdatedCheques = new LinkedList<>();
        for (int i = 0; i < rows; i++){
            ExistingUpdatedCheque cheque = new ExistingUpdatedCheque();
            // Each row gets its own GeneralInfo carrying only the corporate id parsed from cid, so
            // a non-numeric cid throws NumberFormatException on the first row.
            GeneralInfo generalInfo = new GeneralInfo();
            generalInfo.setCorporateId(Integer.parseInt(cid));
            cheque.setGeneralInfo(generalInfo);
            cheque.setExis_no_of_leaf(exis_no_of_leaf[i]);
            cheque.setAmount(amount[i]);
            cheque.setPurpose(purpose[i]);
            cheque.setUpdated_cheque_remarks(updated_cheque_remarks[i]);

            // The creator is the user id as text, the same value later sent in the user-id header.
            cheque.setCreatedBy(String.valueOf(user.getId()));
            cheque.setCreatedDate(new Date());

            existingUpdatedCheques.add(cheque);
        }

        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existingchequed/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(existingUpdatedCheques), header);
        // The anonymous ParameterizedTypeReference keeps the list's element type, so the reply
        // body is read as ExistingUpdatedCheque objects rather than generic maps.
        List<ExistingUpdatedCheque> updatedCheques = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingUpdatedCheque>>() {
        }).getBody();
        resultMap.put("updatedCheques", updatedCheques);
        resultMap.put("successMsg", "Existing Updated Security info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) Integer id) throws IOException {

        // The {id} placeholder is filled from the map passed to exchange, so id 7 produces
        // list?id=7.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/existingchequed/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET request carries headers only, with no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> resultMap = new HashMap<>();
        List<ExistingUpdatedCheque>updatedChequeList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingUpdatedCheque>>() {
        }, Collections.singletonMap("id", id)).getBody();
        resultMap.put("updatedChequeList", updatedChequeList);
        resultMap.put("successMsg", "updatedChequeList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
