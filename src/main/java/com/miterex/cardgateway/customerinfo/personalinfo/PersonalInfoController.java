/*
 * Forwards a personal-info save to the card service's REST API and returns the saved record with a
 * success message. Before forwarding, it stamps either the created or the modified audit fields
 * from the authenticated user. After the save returns, a background thread loads that card's
 * credit approval memo, copies the saved full name and NID into it, and posts it back. The memo
 * step has to wait for the save because it needs the saved record's card id. Both steps share the
 * injected RestTemplate and JsonHandler and the user taken from the security context.
 */
package com.miterex.cardgateway.customerinfo.personalinfo;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/customer-info/personal-info")
public class PersonalInfoController {

    /**
     * Base URL of the card service, read from configuration; every outbound path is appended to
     * it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    String CARD_BASE_URL;

    @Autowired
    RestTemplate template;

    @Autowired
    JsonHandler JsonHandler;

    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> savePersonalInfo(@RequestBody PersonalInfoDto personalInfoDto,
            HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        // Sent on as the system_ip query parameter; getRemoteAddr gives the immediate peer, which
        // is a proxy's address when one sits in front.
        String reqIP = request.getRemoteAddr();
        // Throws ClassCastException if the authenticated principal is not a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();

        // User name, module and IP travel in the query string, while the user id travels in the
        // user-id header built below.
        final String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/personal/save" +
                "?userName=" + user.getUsername() + "&" +
                "moduleName=" + user.getModule() + "&" +
                "system_ip=" + reqIP;

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null customerId is treated as an update: customerId 42 sets modifiedBy and
        // modifiedDate, and a null customerId sets createdBy and createdDate instead.
        if (personalInfoDto.getCustomerId() != null) {

            personalInfoDto.setModifiedBy(String.valueOf(user.getId()));
            personalInfoDto.setModifiedDate(new Date());
        } else {
            personalInfoDto.setCreatedBy(String.valueOf(user.getId()));
            personalInfoDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(personalInfoDto), header);
        // Blocks until the card service answers, then puts the returned DTO, not the submitted
        // one, into the response.
        PersonalInfoDto personalInfo = template.exchange(entryPoint,
                HttpMethod.POST,
                req,
                PersonalInfoDto.class)
                .getBody();

        resultMap.put("personalInfo", personalInfo);
        resultMap.put("successMsg", "PersonalInfo info Successfully Saved.");

        // The memo update runs on a new thread outside any pool, so the response below does not
        // wait for it. Any exception there ends only that thread and never reaches the caller. The
        // thread uses the already captured user and personalInfo rather than reading the security
        // context again.
        Thread creditMemoInsert = new Thread(new Runnable() {
            @Override
            public void run() {
                CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
                // This GET passes a null request entity, so unlike the other calls it carries no
                // user-id header.
                cardCreditApprovalMemoDto = template.exchange(CARD_BASE_URL +
                                "/api/card/creditMemo/getByCardId?cardId=" + personalInfo.getCardId(),
                        HttpMethod.GET,
                        null,
                        CardCreditApprovalMemoDto.class).getBody();

                // Only the modified stamp, name and NID are changed; every other memo field is
                // posted back as it was loaded.
                cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
                cardCreditApprovalMemoDto.setModifiedDate(new Date());
                cardCreditApprovalMemoDto.setName(personalInfo.getFullName());
                cardCreditApprovalMemoDto.setNID(personalInfo.getNid());
                HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);
                // The response body is discarded; nothing records whether the memo update
                // succeeded.
                template.exchange(CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate",
                        HttpMethod.POST,
                        req,
                        CardCreditApprovalMemoDto.class)
                        .getBody();
            }
        });
        creditMemoInsert.start();
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
