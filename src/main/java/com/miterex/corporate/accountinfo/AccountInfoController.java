/*
 * Accepts a form post of several account rows sent as parallel arrays, builds one account object
 * per row, and forwards the whole list as JSON to the corporate service. The logged-in user's id
 * is used both as each record's creator and as a request header. The controller keeps nothing
 * itself and returns whatever list the remote service sends back.
 */
package com.miterex.corporate.accountinfo;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.propertyeditors.StringArrayPropertyEditor;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/account/info")
public class AccountInfoController {

    /**
     * Base address of the corporate service; the save path is appended to it per request.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @InitBinder
    private void initBinder(WebDataBinder binder) {
        // A null separator stops a single submitted value from being split on commas, so a name
        // like "North, East" stays one element and the arrays keep their row alignment.
        binder.registerCustomEditor(String[].class, new StringArrayPropertyEditor(null));
    }

    @PostMapping("/save")
    public List<AccountInfo> save(@RequestParam("branchName") String[] branchName,
                                  @RequestParam("accountType") String[] accountType,
                                  @RequestParam("accountNo") String[] accountNo,
                                  @RequestParam("accountOpenDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] accountOpenDate,
                                  @RequestParam("sixMonthAvgBalance") String[] sixMonthAvgBalance,
                                  @RequestParam("lastBalance") String[] lastBalance,
                                  @RequestParam("firstSactionDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] firstSactionDate,
                                  @RequestParam("sactionAmount") String[] sactionAmount,
                                  @RequestParam("introducerAccountNo") String[] introducerAccountNo,
                                  @RequestParam("introducerName") String[] introducerName,
                                  @RequestParam("rmName") String[] rmName,
                                  @RequestParam("note") String[] note,
                                  @RequestParam("cid") String cid) {

        // Reads the authenticated principal from the current thread's security context; the
        // request must be authenticated for this cast to find a user.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<AccountInfo> accountInfos = new LinkedList<>();
        // Row count comes from branchName alone, so every other array must hold at least as many
        // entries; with two submitted rows, indexes 0 and 1 are read from each array.
        for (int i = 0; i < branchName.length; i++) {
            System.out.println("branch name : " + branchName);
            System.out.println("branch name : " + branchName.length);
            AccountInfo accountInfo = new AccountInfo();
            GeneralInfo generalInfo = new GeneralInfo();
            // Every row gets the same corporate id; a cid of "17" becomes 17 on each record, and
            // non-numeric text makes parseInt throw before anything is sent.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            accountInfo.setGeneralInfo(generalInfo);
            accountInfo.setBranchName(branchName[i]);
            accountInfo.setAccountType(accountType[i]);
            accountInfo.setAccountNo(accountNo[i]);
            accountInfo.setAccountOpenDate(accountOpenDate[i]);
            accountInfo.setSixMonthAvgBalance(sixMonthAvgBalance[i]);
            accountInfo.setLastBalance(lastBalance[i]);
            accountInfo.setFirstSactionDate(firstSactionDate[i]);
            accountInfo.setSactionAmount(sactionAmount[i]);
            accountInfo.setIntroducerAccountNo(introducerAccountNo[i]);
            accountInfo.setIntroducerName(introducerName[i]);
            accountInfo.setRmName(rmName[i]);
            accountInfo.setNote(note[i]);

            // Audit fields are stamped here, with the creator stored as the user id in text form.
            accountInfo.setCreatedBy(String.valueOf(user.getId()));
            accountInfo.setCreatedDate(new Date());
            accountInfos.add(accountInfo);
        }

        for (int i = 0; i < accountInfos.size(); i++) {
            System.out.println("account info : " + accountInfos.get(i));
        }

        String endpoint = CORPORATE_BASE_URL + "/api/account/info/save";
        // The same user id goes into a "user-id" header so the remote service can attribute the
        // save.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text of the whole list, so all rows travel in one request.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(accountInfos), header);
        // The type reference lets the response JSON be read back as a typed list of account
        // objects rather than generic maps.
        List<AccountInfo> result = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<AccountInfo>>() {
        }).getBody();
        System.err.println("result ------------------------" + result.toString());
        return result;
    }
}
