/*
 * Relays bank account detail requests from the browser to the card service over REST and returns
 * the service's replies. Every handler reads the logged-in UserPrincipal from the security context
 * and sends its id in a user-id header. Each one calls a path appended to CARD_BASE_URL through
 * the shared RestTemplate. The list handler returns the service's list as it is, while save, edit,
 * delete and view wrap the returned DTO in a map with a fixed message. Before serializing the DTO
 * to JSON, save also stamps the creator or modifier fields on it.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.bankAccountDetails;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@Controller
@RequestMapping("/card/info/bank-acc-details")
public class BankAccountDetailsController {

    /**
     * Base address injected from configuration. Every endpoint below appends a path starting with
     * '/' to it, so a trailing slash here would give a double slash.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;

    /**
     * Save serializes the DTO through this instance. Header building in every handler uses the
     * static JsonHandler.setHeader instead.
     */
    @Autowired
    private JsonHandler jsonHandler;


    //loading grid list

    @RequestMapping("/list")
    public ResponseEntity<List<BankAccountDetailsDto>> bankAccDetailsList(
            @RequestParam(value = "customerId", required = true) String customerId) {
        // entry point from card service
        final String endpoint = CARD_BASE_URL + "/api/card/bankAccDetails/list?customerId={customerId}";
        // prepare http headers

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user's numeric id travels as a string header. A principal of any other type makes
        // the cast on the line above throw ClassCastException.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // prepare http request
        HttpEntity<String> req = new HttpEntity<String>(header);

        // customerId is bound to the {customerId} template variable rather than concatenated into
        // the URL. The anonymous ParameterizedTypeReference keeps the element type, so the JSON
        // array is read into a typed list.
        List<BankAccountDetailsDto> list = template
                .exchange(endpoint, HttpMethod.GET, req,
                        new ParameterizedTypeReference<List<BankAccountDetailsDto>>() {
                        }, Collections.singletonMap("customerId", customerId))
                .getBody();

        // If the card service sends no body, list is null and is still returned with status 200.
        return new ResponseEntity<List<BankAccountDetailsDto>>(list, HttpStatus.OK);
    }

    // save operation

    @PostMapping(value = "/save", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> savebankAccDetails(@RequestBody BankAccountDetailsDto bankAccountDetailsDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Map<String, Object> resultMap = new HashMap<String, Object>();

        // Audit details for the card service are appended directly as query parameters: the
        // username, the module and the client's remote address.
        String entryPoint = CARD_BASE_URL + "/api/card/bankAccDetails/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id marks an update, so only modifiedBy and modifiedDate are stamped. A null
        // id marks a new record and stamps createdBy and createdDate instead. Both cases use the
        // user's numeric id as a string and the current server time.
        if (bankAccountDetailsDto.getBankAccountDetailsId() != null) {
            bankAccountDetailsDto.setModifiedBy(String.valueOf(user.getId()));
            bankAccountDetailsDto.setModifiedDate(new Date());

        } else {
            bankAccountDetailsDto.setCreatedBy(String.valueOf(user.getId()));
            bankAccountDetailsDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // prepare http request
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(bankAccountDetailsDto), header);
        // The DTO goes out as a JSON string built by jsonHandler. The reply is read into a new
        // BankAccountDetailsDto, and the caller receives that reply, not the object it sent.
        BankAccountDetailsDto savedDto = template.exchange(entryPoint, HttpMethod.POST, req, BankAccountDetailsDto.class).getBody();
        resultMap.put("bankAccDetailsSaveList", savedDto);
        // The message is added whenever the exchange returns, whatever the reply body holds,
        // including null.
        resultMap.put("successMsg", "Bank Account Details info Successfully Saved.");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    //edit operation

    @GetMapping(value = "/edit")
    public ResponseEntity<Map<String, Object>> edit(@RequestParam(value = "bankAccountDetailsId", required = true) Long bankAccountDetailsId) {


        // The path variable bankAccountDetailsId fills the id query parameter of the remote edit
        // path.
        final String endPoint = CARD_BASE_URL + "/api/card/bankAccDetails/edit?id={bankAccountDetailsId}";
        Map<String, Object> parentResultmap = new HashMap<String, Object>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        BankAccountDetailsDto bankAccountDetailsDto = template.exchange(endPoint, HttpMethod.GET, req, BankAccountDetailsDto.class, Collections.singletonMap("bankAccountDetailsId", bankAccountDetailsId)).getBody();
        parentResultmap.put("bankAccDetailsEditList", bankAccountDetailsDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<Map<String, Object>>(parentResultmap, HttpStatus.OK);
    }

    //delete operation

    @GetMapping(value = "/delete")
    public ResponseEntity<Map<String, Object>> delete(@RequestParam(value = "bankAccountDetailsId", required = true) Long bankAccountDetailsId, HttpServletRequest request) {


        Map<String, Object> parentResultmap = new HashMap<String, Object>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id and the audit values are concatenated straight into the query string: the
        // username, the user id, the module and the remote address. This URL has no
        // {placeholders}.
        final String endPoint = CARD_BASE_URL + "/api/card/bankAccDetails/delete?id=" + bankAccountDetailsId +
                "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        BankAccountDetailsDto bankAccountDetailsDto = template.exchange(endPoint, HttpMethod.GET, req, BankAccountDetailsDto.class, Collections.singletonMap("bankAccountDetailsId", bankAccountDetailsId)).getBody();
        // Whatever DTO the service returns for the deletion is passed back unchanged under
        // bankAccDetailsDeleteList.
        parentResultmap.put("bankAccDetailsDeleteList", bankAccountDetailsDto);
        parentResultmap.put("successMsg", "Data Deleted");
        return new ResponseEntity<Map<String, Object>>(parentResultmap, HttpStatus.OK);
    }

    //view operation

    @GetMapping(value = "/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "bankAccountDetailsId", required = true) Long bankAccountDetailsId) {


        // Calls the same remote edit path as edit does. Only the result key and the message below
        // differ.
        final String endPoint = CARD_BASE_URL + "/api/card/bankAccDetails/edit?id={bankAccountDetailsId}";
        Map<String, Object> parentResultmap = new HashMap<String, Object>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        BankAccountDetailsDto bankAccountDetailsDto = template.exchange(endPoint, HttpMethod.GET, req, BankAccountDetailsDto.class, Collections.singletonMap("bankAccountDetailsId", bankAccountDetailsId)).getBody();
        parentResultmap.put("bankAccDetailsViewList", bankAccountDetailsDto);
        parentResultmap.put("successMsg", "Data View");
        return new ResponseEntity<Map<String, Object>>(parentResultmap, HttpStatus.OK);
    }
}
