/*
 * Forwards requests about retail borrowers' personal information to a separate retail service
 * through RestTemplate. Saving builds the loan reference, stamps created or modified audit fields
 * for the logged-in user, and posts the JSON with a user-id header. The outcome comes back wrapped
 * in a message map. The two lookups encode their query values, build a URI and return the
 * service's reply unchanged. All three share only the injected base URL and template.
 */
package com.miterex.retail.customerinforetail.personalinforetail;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.user.UserPrincipal;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/personal-info")
public class PersonalInforController {

    /**
     * Prefix for every outgoing request; the paths below start with a slash and are appended to it
     * as they are.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private  String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>>  savePersonalInfo(@RequestBody PersonalInfoRetailDto personalInfoRetailDto, HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        LoanGeneralInfoDTO loanGeneralInfoDTO=new LoanGeneralInfoDTO();
        // A loanGenId of "42" becomes a loan reference with id 42. A null or non-numeric value
        // throws here, outside the try below, so it does not produce the errorMsg response.
        loanGeneralInfoDTO.setId(Long.parseLong(personalInfoRetailDto.getLoanGenId()));
        personalInfoRetailDto.setLoanId(loanGeneralInfoDTO);
        // Requires an authenticated request whose principal is a UserPrincipal. Its id and
        // username feed the header, the audit fields and the URL.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A present customerId marks an update, so only the modified pair is set. Otherwise the
        // record is new and only the created pair is set.
        if(personalInfoRetailDto.getCustomerId()!= null){
            personalInfoRetailDto.setModifiedBy(Long.toString(user.getId()));
            personalInfoRetailDto.setModifiedDate(new Date());
        }
        else{
            personalInfoRetailDto.setCreatedBy(Long.toString(user.getId()));
            personalInfoRetailDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(personalInfoRetailDto), header);
        // Passed as a String, so RestTemplate expands it as a URI template and encodes it. The
        // user name, module and caller address travel as query parameters.
        String entryPoint = RETAIL_BASE_URL
                + "/api/retail/borrower/personal/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        PersonalInfoRetailDto personalRetailInfo = new PersonalInfoRetailDto();
        try {
            personalRetailInfo = template.exchange(entryPoint, HttpMethod.POST, req, PersonalInfoRetailDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("errorMsg", "personal Info could not be saved.");
            return new ResponseEntity(resultMap, HttpStatus.INTERNAL_SERVER_ERROR);
        }

        resultMap.put("personalRetailInfo", personalRetailInfo);
        resultMap.put("successMsg", "personal Info info Successfully Saved.");
        return new ResponseEntity(resultMap, HttpStatus.OK);

    }
    @GetMapping("/getByCusCode")
    public  @ResponseBody PersonalInfoRetailDto getByCusCode(@RequestParam("code") String cusCode){
        // A URI object is passed so RestTemplate does not encode the already-encoded code a second
        // time.
        return   template.exchange(URI.create(RETAIL_BASE_URL
                + "/api/retail/borrower/personal/getPersonalinfoByCusCode?cusCode=" + encodeQueryValue(cusCode)), HttpMethod.GET, null,PersonalInfoRetailDto.class).getBody();
    }
    @GetMapping("/get-by-cus-code-and-borrower")
    @ResponseBody
    public PersonalInfoRetailDto getByCusCodeAndBorrower(@RequestParam("code") String cusCode,@RequestParam("applicantNumber") String applicantNumber){
        // Both the customer code and the applicant number are encoded. applicantNumber stays a
        // String, so no numeric check happens here.
        String url=RETAIL_BASE_URL + "/api/retail/borrower/personal/cus-code-and-borrower-number?cusCode=" + encodeQueryValue(cusCode)+ "&applicantNumber="+encodeQueryValue(applicantNumber);
        return template.exchange(URI.create(url), HttpMethod.GET, null, PersonalInfoRetailDto.class).getBody();
    }

    /**
     * Form-encodes one value as UTF-8, so "AB 12&x" becomes "AB+12%26x". UTF-8 is always
     * supported, so the checked exception cannot occur and is rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
