/*
 * Relays manager recommendations for a card between the web client, a document store reached
 * through dmsFileSaver, and a remote card service reached over REST at CARD_BASE_URL. Upload and
 * update build a DTO from form fields and stamp it with the authenticated user. They store any
 * attached file first so its store id travels with the record, then POST the DTO as JSON and
 * return what the service sends back. List and remove forward to the service. View only reads
 * document metadata from the store. Upload, update and list send the user id in a "user-id"
 * header.
 */
package com.miterex.cardgateway.branchlevelcomments.managerrecommendation;

import com.miterex.base.DmsFileSaver;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/card/manager-recommendation")
public class ManagerRecommendationController {

    @Autowired
    private DmsFileSaver dmsFileSaver;

    /**
     * Root of the card service, resolved from configuration; each remote path below is appended to
     * it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @RequestMapping(value = "/upload", method = RequestMethod.POST)
    public @ResponseBody
    ManagerRecommendationDto upload(@RequestParam(value = "file", required = false) MultipartFile file, @RequestParam("cardId") String cardId, @RequestParam("customerId") String customerId, @RequestParam("branchComment") String branchComment, HttpServletRequest request) {
        boolean done = false;
        // The cast requires the authentication principal to be a UserPrincipal, or a
        // ClassCastException is thrown before any work is done.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        ManagerRecommendationDto managerRecommendationDto = new ManagerRecommendationDto();
        managerRecommendationDto.setBranchComment(branchComment);
        managerRecommendationDto.setDeleted(false);
        managerRecommendationDto.setCustomerId(customerId);
        managerRecommendationDto.setCardId(cardId);
        // The Id of a freshly built DTO is null here, so upload always takes the created-by
        // branch.
        if (managerRecommendationDto.getId() != null) {
            managerRecommendationDto.setModifiedBy(String.valueOf(user.getId()));
            managerRecommendationDto.setModifiedDate(new Date());
        } else {
            managerRecommendationDto.setCreatedBy(Long.toString(user.getId()));
            managerRecommendationDto.setCreatedDate(new Date());
        }
        try {
            // Name and type come from the multipart part, so both stay null when no file was sent.
            managerRecommendationDto.setDocumentName(file != null ? file.getOriginalFilename() : null);
            managerRecommendationDto.setDocumentType(file != null ? file.getContentType() : null);


            if (file != null) {
                // The file is stored before the JSON is built so that the returned store id is
                // part of the saved record, under the key "card.managerdoc" with the card id.
                managerRecommendationDto.setDmsFileId(dmsFileSaver.saveFiletoDms(file, cardId, "card.managerdoc"));

                // The acting user's id goes in a header, while name, module and client address go
                // in the query string below.
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(managerRecommendationDto), header);

                // The service's response body replaces the local DTO, so the caller receives the
                // stored record with any id the service assigned.
                managerRecommendationDto = template.exchange(CARD_BASE_URL + "/api/card/manager-recommendation/save?userName=" + user.getUsername() +
                        "&moduleName=" + user.getModule() +
                        "&system_ip=" + request.getRemoteAddr(), HttpMethod.POST, req, ManagerRecommendationDto.class).getBody();

                // A non-null id is taken as proof the service saved the record; otherwise control
                // falls through to the empty DTO at the end.
                if (managerRecommendationDto.getId() != null) {
                    return managerRecommendationDto;
                }
            } else {
                // Without a file, the record is saved with no store id.
                managerRecommendationDto.setDmsFileId(null);

                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(managerRecommendationDto), header);

                managerRecommendationDto = template.exchange(CARD_BASE_URL + "/api/card/manager-recommendation/save?userName=" + user.getUsername() +
                        "&moduleName=" + user.getModule() +
                        "&system_ip=" + request.getRemoteAddr(), HttpMethod.POST, req, ManagerRecommendationDto.class).getBody();

                if (managerRecommendationDto.getId() != null) {
                    return managerRecommendationDto;
                }
            }

        } catch (Exception e) {
            // Any failure becomes an IllegalStateException with the cause kept. This includes a
            // store error, a failed HTTP exchange, or a null response body hitting getId.
            e.printStackTrace();
            throw new IllegalStateException("Manager recommendation save failed", e);
        }
        // An all-null DTO tells the caller the service answered without an id.
        return new ManagerRecommendationDto();
    }

    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public @ResponseBody
    ManagerRecommendationDto update(@RequestParam(value = "file", required = false) MultipartFile file, @RequestParam("cardId") String cardId, @RequestParam("customerId") String customerId, @RequestParam("branchComment") String branchComment, @RequestParam("id") Long id, @RequestParam(value = "dmsFileId", required = false) String dmsFileId, HttpServletRequest request) {
        boolean done = false;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        // Update repeats upload's steps but carries the caller's id and existing store id and
        // calls the update endpoint instead.
        ManagerRecommendationDto managerRecommendationDto = new ManagerRecommendationDto();
        managerRecommendationDto.setBranchComment(branchComment);
        managerRecommendationDto.setDeleted(false);
        managerRecommendationDto.setCustomerId(customerId);
        managerRecommendationDto.setId(id);
        managerRecommendationDto.setCardId(cardId);
        // The id parameter is required, so it is non-null here and the modified-by branch runs.
        if (managerRecommendationDto.getId() != null) {
            managerRecommendationDto.setModifiedBy(String.valueOf(user.getId()));
            managerRecommendationDto.setModifiedDate(new Date());
        } else {
            managerRecommendationDto.setCreatedBy(Long.toString(user.getId()));
            managerRecommendationDto.setCreatedDate(new Date());
        }

        // The existing store id is kept unless a new file below replaces it with a fresh one.
        managerRecommendationDto.setDmsFileId(dmsFileId);
        try {
            managerRecommendationDto.setDocumentName(file != null ? file.getOriginalFilename() : null);
            // With no new file, name and type are sent as null even though the kept store id may
            // still point at a document.
            managerRecommendationDto.setDocumentType(file != null ? file.getContentType() : null);
            if (file != null) {

                managerRecommendationDto.setDmsFileId(dmsFileSaver.saveFiletoDms(file, cardId, "card.managerdoc"));

                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(managerRecommendationDto), header);

                // The response body becomes the result, as in upload, so the caller sees the
                // service's copy.
                managerRecommendationDto = template.exchange(CARD_BASE_URL + "/api/card/manager-recommendation/update?userName=" + user.getUsername() +
                        "&moduleName=" + user.getModule() +
                        "&system_ip=" + request.getRemoteAddr(), HttpMethod.POST, req, ManagerRecommendationDto.class).getBody();

                // The same non-null id check as upload decides between returning the result and
                // the empty DTO.
                if (managerRecommendationDto.getId() != null) {
                    return managerRecommendationDto;
                }
            } else {

                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(managerRecommendationDto), header);

                managerRecommendationDto = template.exchange(CARD_BASE_URL + "/api/card/manager-recommendation/update?userName=" + user.getUsername() +
                        "&moduleName=" + user.getModule() +
                        "&system_ip=" + request.getRemoteAddr(), HttpMethod.POST, req, ManagerRecommendationDto.class).getBody();

                if (managerRecommendationDto.getId() != null) {
                    return managerRecommendationDto;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are wrapped the same way as in upload, with an update-specific message.
            throw new IllegalStateException("Manager recommendation update failed", e);
        }
        return new ManagerRecommendationDto();
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "dmsId", required = true) String dmsId) {
        Map<String, Object> parentResultmap = new HashMap<>();
        ManagerRecommendationDto comment = new ManagerRecommendationDto();
        comment.setDmsFileId(dmsId);
        comment.setDocumentName(dmsFileSaver.getDocumentName(dmsId));
        comment.setDocumentType(dmsFileSaver.getDocumentType(dmsId));
        comment.setDocumentUrl(dmsFileSaver.getDocumentURL(dmsId));
        parentResultmap.put("comment", comment);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> list(@RequestParam(value = "cardId", required = true) String cardId) {
        // The {cardId} placeholder is filled from the map passed to exchange below and sent as the
        // cid parameter.
        String endPoint = CARD_BASE_URL + "/api/card/manager-recommendation/list?cid={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A GET with headers only and no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> parentResultmap = new HashMap<>();
        // A ParameterizedTypeReference keeps the List element type, so each entry is read as a
        // ManagerRecommendationDto rather than a generic map.
        List<ManagerRecommendationDto> comment = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ManagerRecommendationDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        parentResultmap.put("comment", comment);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        // Only {id} is a template variable filled from the map below. User name, id, module and
        // client address are joined in directly.
        String entryPoint = CARD_BASE_URL + "/api/card/manager-recommendation/remove?id={id}&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // No request entity is passed, so the call goes out with no body or custom headers, and
        // the reply is read as plain text.
        ResponseEntity<String> comment = template.exchange(entryPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("id", id));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        // The whole ResponseEntity, with status and headers, is placed under "comment", not just
        // its text body.
        resultMap.put("comment", comment);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
