/*
 * Relays approved-customer records for a card between the web layer and a remote card service over
 * REST. When a file is uploaded, it is first stored in a document store. Save and update build an
 * ApprovedCustomer from request parameters and the signed-in user's id, attach a document id when
 * a file arrives, and POST the record as JSON with a user-id header. View GETs the record by
 * cardId and, if it has a document id, adds the document's name, type and URL. All three share the
 * injected RestTemplate, JsonHandler and configured card base URL.
 */
package com.miterex.cardgateway.approvedcustomer;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/card/approved-customer")
public class ApprovedCustomerController {

    @Autowired
    private DmsFileSaver dmsFileSaver;

    /**
     * Every remote path in this class begins with a slash and is appended directly to this
     * configured value.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Creates a record and returns the service's copy, which carries the id the service assigned.
     * If storing the file, converting to JSON or the remote call throws, or the reply has no id,
     * it returns an empty ApprovedCustomer. Spring sends that empty object with HTTP 200, so
     * callers can only tell failure by a missing id.
     */
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    @ResponseBody
    public ApprovedCustomer upload(@RequestParam(value = "file",required = false) MultipartFile file,
                                   @RequestParam("cardId") String cardId,@RequestParam("customerId") String customerId,
                                   @RequestParam("cardNumber") String cardNumber){

        boolean done =false;
        // The authenticated principal is cast to UserPrincipal; its id is used both as createdBy
        // and as the user-id header sent downstream.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        ApprovedCustomer approvedcustomer = new ApprovedCustomer();
        approvedcustomer.setCardNumber(cardNumber);
        approvedcustomer.setDeleted(false);
        approvedcustomer.setCustomerId(customerId);
        approvedcustomer.setCardId(cardId);
        approvedcustomer.setCreatedBy(Long.toString(user.getId()));
        approvedcustomer.setCreatedDate(new Date());

        try {




            // With a file, the file is stored first so that the id it returns travels in the same
            // JSON payload. Both branches post to the same save endpoint.
            if (file!=null){
                approvedcustomer.setDmsFileId(dmsFileSaver.saveFiletoDms(file, cardId, "card.approvedcustomer"));
                    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                    HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(approvedcustomer), header);
                    // The local object is replaced by the service's reply, so the id check below
                    // reflects what the service stored, not what was sent.
                    approvedcustomer = template.exchange(CARD_BASE_URL + "/api/card/aprroved-customer/save", HttpMethod.POST, req, ApprovedCustomer.class).getBody();

                    if (approvedcustomer.getId() != null){
                        return approvedcustomer;
                    }
            }else {
                // Without a file the record goes out with no document link.
                approvedcustomer.setDmsFileId(null);
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(approvedcustomer), header);
                approvedcustomer = template.exchange(CARD_BASE_URL + "/api/card/aprroved-customer/save", HttpMethod.POST, req, ApprovedCustomer.class).getBody();
                if (approvedcustomer.getId() != null){
                    return approvedcustomer;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when the service returns no id or an exception was caught and printed above.
        return new  ApprovedCustomer();
    }


    /**
     * Follows the same flow as upload but posts to the update endpoint with a caller-supplied
     * record id. createdBy and createdDate are reset to the current user and time on every update.
     * The optional dmsFileId keeps an existing document link when no new file is sent.
     */
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    @ResponseBody
    public ApprovedCustomer update(@RequestParam(value = "file",required = false) MultipartFile file,
                                   @RequestParam("cardId") String cardId,@RequestParam("customerId") String customerId,
                                   @RequestParam("cardNumber") String cardNumber, @RequestParam("id") Long id,
                                   @RequestParam(value = "dmsFileId",required = false) String dmsFileId){

        boolean done =false;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        ApprovedCustomer approvedcustomer = new ApprovedCustomer();
        approvedcustomer.setCardNumber(cardNumber);
        approvedcustomer.setDeleted(false);
        approvedcustomer.setCustomerId(customerId);
        approvedcustomer.setId(id);
        approvedcustomer.setCardId(cardId);
        approvedcustomer.setCreatedBy(Long.toString(user.getId()));
        approvedcustomer.setCreatedDate(new Date());
        approvedcustomer.setDmsFileId(dmsFileId);

        try {




            if (file!=null){
                // A new file overrides the dmsFileId passed in. For example, a record sent with
                // dmsFileId "A" plus a file ends up linked to the newly saved document's id
                // instead of "A".
                approvedcustomer.setDmsFileId(dmsFileSaver.saveFiletoDms(file, cardId, "card.approvedcustomer"));
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(approvedcustomer), header);
                approvedcustomer = template.exchange(CARD_BASE_URL + "/api/card/aprroved-customer/update", HttpMethod.POST, req, ApprovedCustomer.class).getBody();

                if (approvedcustomer.getId() != null){
                    return approvedcustomer;
                }
            }else {
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(approvedcustomer), header);
                approvedcustomer = template.exchange(CARD_BASE_URL + "/api/card/aprroved-customer/update", HttpMethod.POST, req, ApprovedCustomer.class).getBody();

                if (approvedcustomer.getId() != null){
                    return approvedcustomer;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Failure falls back to an empty object, as in upload.
        return new  ApprovedCustomer();
    }


    /**
     * cardId is expanded from the variable map into the {cardId} placeholder, so RestTemplate
     * encodes it. Document details are looked up only when dmsFileId is non-null and non-empty. If
     * one of the three lookups throws, the error is printed and the record is still returned with
     * whatever fields were set before the failure.
     */
    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "cardId", required = true) String cardId) {
        String endPoint = CARD_BASE_URL+"/api/card/aprroved-customer/view?cardId={cardId}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> parentResultmap = new HashMap<>();

        ApprovedCustomer customer = template.exchange(endPoint, HttpMethod.GET, req, ApprovedCustomer.class,
                Collections.singletonMap("cardId", cardId)).getBody();

        if (customer.getDmsFileId() != null && !customer.getDmsFileId().isEmpty()){

            try {

                customer.setDocumentName(dmsFileSaver.getDocumentName(customer.getDmsFileId()));

                customer.setDocumentType(dmsFileSaver.getDocumentType(customer.getDmsFileId()));

                customer.setDocumentUrl(dmsFileSaver.getDocumentURL(customer.getDmsFileId()));


            }catch (Exception e){
                e.printStackTrace();
            }
        }


            // The reply is HTTP 200 with the keys "customer" and "successMsg" whenever the remote
            // GET itself returned.
            parentResultmap.put("customer", customer);
            parentResultmap.put("successMsg", "Data Gotten");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }








}
