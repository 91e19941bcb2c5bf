/*
 * Form-based controller that turns parallel request-parameter arrays into shares-and-bonds records
 * and posts them as JSON to the corporate API. It can also fetch saved rows for a corporate id.
 * The save handler builds one record per row, stamps it with the current user and time, sends the
 * list with a user-id header, and wraps the API's reply in a map with a success message. The list
 * handler builds an encoded query URI and returns the API's list unchanged. Neither handler
 * catches errors, so a failed remote call or a bad parameter reaches the caller as an exception.
 */
package com.miterex.corporate.existingsecurity.existingshareandbonds;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.propertyeditors.StringArrayPropertyEditor;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Controller
@RequestMapping("/corporate/existing")
public class ExistingSharesBondsController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * With a null separator, a single value containing commas, such as "1,000" for face_value,
     * binds as one array element instead of being split into "1" and "000".
     */
    @InitBinder
    private void initBinder(WebDataBinder binder) {
        binder.registerCustomEditor(String[].class, new StringArrayPropertyEditor(null));
    }

    @PostMapping(value = "/sharesandbond/save")
    public ResponseEntity<Map<String, Object>> save(@RequestParam("cid") String cid,
                                                    @RequestParam("name_of_beneficiary") String[] name_of_beneficiary,
                                                    @RequestParam("no_of_shares") String[] no_of_shares,
                                                    @RequestParam("face_value") String[] face_value,
                                                    @RequestParam("mv_amount") String[] mv_amount,
                                                    @RequestParam("rows") int rows) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<ExistingSharesBonds> shareAndBonds = new LinkedList<>();
        // rows drives the loop, so each of the four arrays needs at least rows entries. With
        // rows=3 and only two beneficiary names, the third pass throws
        // ArrayIndexOutOfBoundsException before anything is sent.
        for (int i = 0; i < rows; i++) {
            ExistingSharesBonds shareBond = new ExistingSharesBonds();
            GeneralInfo generalInfo = new GeneralInfo();
            // A non-numeric cid throws NumberFormatException here. Each row gets its own
            // GeneralInfo that carries only the corporate id.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            shareBond.setGeneralInfo(generalInfo);

            shareBond.setName_of_beneficiary(name_of_beneficiary[i]);
            shareBond.setNo_of_shares(no_of_shares[i]);
            shareBond.setFace_value(face_value[i]);
            shareBond.setMv_amount(mv_amount[i]);

            // The creator and timestamp come from the server session, not from the form.
            shareBond.setCreatedBy(String.valueOf(user.getId()));
            shareBond.setCreatedDate(new Date());

            shareAndBonds.add(shareBond);
        }
        Map<String, Object> resultMap = new HashMap<>();

        // This URL is built by plain concatenation; unlike the list handler, no encoding step is
        // applied.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existing/shares/andbonds/save";
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        final HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(shareAndBonds), header);
        // The reply is read as a JSON array of ExistingSharesBonds, the records as the corporate
        // API returns them.
        List<ExistingSharesBonds> shareBonds = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingSharesBonds>>() {
        }).getBody();
        resultMap.put("shareBonds", shareBonds);
        resultMap.put("successMsg", "Existing  Share And Bonds  info Successfully Saved.");
        // The response is always HTTP 200 with a fixed success message; a remote error surfaces as
        // an exception instead of reaching this line.
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/sharesandbond/list")
    @ResponseBody
    public List<ExistingSharesBonds> SharesBondsView(@RequestParam("cid") String cid,
                                                     @RequestParam("ClassName") String ClassName) {

        Map<String, Object> resultMap = new HashMap<>();
        // The {cid} and {ClassName} placeholders are filled by buildAndExpand and then
        // percent-encoded, so values with spaces or ampersands cannot break the query string.
        URI entryPoint = UriComponentsBuilder.fromHttpUrl(CORPORATE_BASE_URL + "/api/info/settings/list")
                .queryParam("cid", "{cid}")
                .queryParam("ClassName", "{ClassName}")
                .buildAndExpand(cid, ClassName)
                .encode()
                .toUri();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET request carries only the user-id header and has no body.
        List<ExistingSharesBonds> shareBonds = template.exchange(entryPoint, HttpMethod.GET, new HttpEntity<>(header), new ParameterizedTypeReference<List<ExistingSharesBonds>>() {
        }).getBody();
        resultMap.put("shareBonds", shareBonds);
        // The list from the API is returned directly as the JSON body, through @ResponseBody.
        return shareBonds;
    }
}
