/*
 * Forwards down-payment data between the client and the corporate service. Saving posts the
 * wrapper's rows as JSON with the user's id in a "user-id" header, and loading fetches a client's
 * rows by corporate id. Both methods catch every exception, print it and fall back to false or an
 * empty list, so callers never see an error status.
 */
package com.miterex.corporate.downPayment;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/down/payment")
public class DownPaymentController {
    @Value(("${lms.services.module.corporate.api.base-url}"))
    private String CMS_CORP_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Value(("${lms.services.module.sebl.api.base-url}"))
    private String SEBL_BASE_URL;


    @PostMapping("/save")
    public boolean save(@RequestBody DownPaymentWrapper downPaymentWrapper) {
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String entryPoint = CMS_CORP_URL + "/api/down/payment/save";
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(downPaymentWrapper.getRows()), header);
            Boolean saved = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
            // Boolean.TRUE.equals turns a null reply body into false instead of failing on
            // unboxing.
            return Boolean.TRUE.equals(saved);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @GetMapping("/get/genInfoWise")
    public List<DownPayment> getByGenInfo(int cid) {
        List<DownPayment> downPayments = new ArrayList<>();
        try {
            String endPoint = CMS_CORP_URL + "/api/down/payment/get/genInfoWise?cid=" + cid;
            // The anonymous ParameterizedTypeReference keeps the List<DownPayment> element type,
            // so the JSON array is mapped to DownPayment objects rather than generic maps.
            downPayments = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<DownPayment>>() {
                    }
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the call throws, the empty list built first is returned.
        return downPayments;
    }

}
