/*
 * Accepts multipart file uploads for a card, stores each file through DocumentService_R, and then
 * records its metadata with a remote card service over REST. Every handler reads the current
 * UserPrincipal from the security context. It fills a CardSupportingDocDto with the card id,
 * creator id, current date and, in some handlers, the file name and content type. It then stores
 * the file to get the DMS file id, and POSTs the DTO as JSON with a user-id header. The filled DTO
 * is returned only when the remote call answers true. Otherwise, and on any exception inside the
 * try, an empty DTO is returned, so callers detect failure by its missing fields.
 */
package com.miterex.cardgateway.cardSupportingDoc;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentService_R;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/card/supportingDoc/")
public class CardSupportingDocumentController {

    @Autowired
    private DocumentService_R documentService_r;
    /**
     * Base address of the card service; each handler appends its own /api/card/supportingDoc/...
     * save path.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Records the caller-supplied type as well as the file name and content type, and sends audit
     * values as query parameters.
     */
    @RequestMapping(value = "pao/upload", method = RequestMethod.POST)
    public @ResponseBody
    CardSupportingDocDto uploadPao(@RequestParam("file") MultipartFile file,
                                       @RequestParam("cardId") String cardId,
                                       @RequestParam("type") String type,
                                       HttpServletRequest request) {
        boolean done = false;
        // This lookup and the DTO setup run outside the try, so a missing authentication or a
        // principal that is not a UserPrincipal throws out of the handler instead of producing the
        // empty DTO.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        CardSupportingDocDto supportingDoc = new CardSupportingDocDto();
        supportingDoc.setDeleted(false);
        supportingDoc.setCardId(cardId);
        supportingDoc.setCreatedBy(Long.toString(user.getId()));
        supportingDoc.setCreatedDate(new Date());
        supportingDoc.setType(type);
        supportingDoc.setDocumentName(file.getOriginalFilename());
        supportingDoc.setDocumentType(file.getContentType());

        try {
            // The file is stored first so its returned id can travel in the DTO; nothing here
            // undoes that storage if the later remote save fails or answers false.
            supportingDoc.setDmsFileId(documentService_r.saveCardSupportingDoc(file, cardId));
            // The header map holds a single entry, user-id, set to the numeric user id as text.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(supportingDoc), header);

            // The placeholders are filled positionally from the trailing exchange arguments, in
            // the order cardId, username, user id, module and remote address. Reordering either
            // the placeholders or the arguments would swap those values.
            String endpoint = CARD_BASE_URL + "/api/card/supportingDoc/pao/save?cid={cid}&userName={userName}" +
                    "&userId={userId}&moduleName={moduleName}&system_ip={systemIp}";
            // getBody yields a Boolean that is unboxed here; an empty response body would throw on
            // unboxing, which the catch turns into the empty DTO.
            done = template.exchange(endpoint, HttpMethod.POST, req, boolean.class,
                    cardId, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();
            if (done)
                return supportingDoc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty DTO, with no card id or DMS id, is the failure signal sent back to the client.
        return new CardSupportingDocDto();
    }

    /**
     * Posts to the cat save path with no query parameters; the DTO carries only the card id,
     * creator, date, deleted flag and DMS id.
     */
    @RequestMapping(value = "cat/upload", method = RequestMethod.POST)
    public @ResponseBody
    CardSupportingDocDto uploadCat(@RequestParam("file") MultipartFile file,
                                           @RequestParam("cardId") String cardId
                                           ) {

        boolean done = false;

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        CardSupportingDocDto supportingDoc = new CardSupportingDocDto();
        supportingDoc.setDeleted(false);
        supportingDoc.setCardId(cardId);
        supportingDoc.setCreatedBy(Long.toString(user.getId()));
        supportingDoc.setCreatedDate(new Date());

        try {
            supportingDoc.setDmsFileId(documentService_r.saveCardSupportingDoc(file, cardId));
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(supportingDoc), header);

            done = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/cat/save", HttpMethod.POST, req, boolean.class).getBody();
            if (done)
                return supportingDoc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CardSupportingDocDto();
    }

    /**
     * Same flow as uploadCat, but it posts to the cib save path.
     */
    @RequestMapping(value = "cib/upload", method = RequestMethod.POST)
    public @ResponseBody
    CardSupportingDocDto uploadCib(@RequestParam("file") MultipartFile file,
                                           @RequestParam("cardId") String cardId
                                           ) {

        boolean done = false;

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        CardSupportingDocDto supportingDoc = new CardSupportingDocDto();
        supportingDoc.setDeleted(false);
        supportingDoc.setCardId(cardId);
        supportingDoc.setCreatedBy(Long.toString(user.getId()));
        supportingDoc.setCreatedDate(new Date());

        try {
            supportingDoc.setDmsFileId(documentService_r.saveCardSupportingDoc(file, cardId));
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(supportingDoc), header);

            done = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/cib/save", HttpMethod.POST, req, boolean.class).getBody();
            if (done)
                return supportingDoc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CardSupportingDocDto();
    }

    /**
     * Same flow as uploadPao, including the audit query parameters, but it posts to the opps save
     * path and records no type.
     */
    @RequestMapping(value = "opps/upload", method = RequestMethod.POST)
    public @ResponseBody
    CardSupportingDocDto uploadOpps(@RequestParam("file") MultipartFile file,
                                       @RequestParam("cardId") String cardId,
                                       HttpServletRequest request) {
        boolean done = false;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        CardSupportingDocDto supportingDoc = new CardSupportingDocDto();
        supportingDoc.setDeleted(false);
        supportingDoc.setCardId(cardId);
        supportingDoc.setCreatedBy(Long.toString(user.getId()));
        supportingDoc.setCreatedDate(new Date());
        supportingDoc.setDocumentName(file.getOriginalFilename());
        supportingDoc.setDocumentType(file.getContentType());

        try {
            supportingDoc.setDmsFileId(documentService_r.saveCardSupportingDoc(file, cardId));
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(supportingDoc), header);

            String endpoint = CARD_BASE_URL + "/api/card/supportingDoc/opps/save?cid={cid}&userName={userName}" +
                    "&userId={userId}&moduleName={moduleName}&system_ip={systemIp}";
            done = template.exchange(endpoint, HttpMethod.POST, req, boolean.class,
                    cardId, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();
            if (done)
                return supportingDoc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CardSupportingDocDto();
    }
}
