/*
 * Exposes reference-contact endpoints under /card/reference-info, forwarding most calls to a card
 * service whose base URL comes from configuration. Each card-service handler reads the signed-in
 * UserPrincipal from the Spring Security context and calls the service through the shared
 * RestTemplate. It then wraps the reply with a fixed message in a map returned with status 200.
 * The legal status list comes from GeneralInfoService instead.
 */
package com.miterex.cardgateway.referenceInfo;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.generalinfo.GeneralInfoService;
import com.miterex.cardgateway.lookup.legalstatus.LegalStatusDto;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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

@Controller
@RequestMapping(value = "/card/reference-info")
public class ReferenceInfoController {
    /**
     * Prefix for the card-service URLs built in save, list and remove.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private GeneralInfoService genService;


    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveReferenceInfo(@RequestBody final ReferenceInfoDto referenceInfoDto, HttpServletRequest request) throws IOException {
        // The cast assumes the authenticated principal is a UserPrincipal. Its username, module
        // and id feed both the query string and the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        // User name, module and caller IP are concatenated into the query string as they are, not
        // passed as template variables.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/card-reference/create?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null refId marks an update, so only the modifier fields are stamped; otherwise the
        // record is new and gets creator fields. Example: refId 15 sets modifiedBy to the user id
        // and modifiedDate to now.
        if (referenceInfoDto.getRefId() != null) {
            referenceInfoDto.setModifiedBy(String.valueOf(user.getId()));
            referenceInfoDto.setModifiedDate(new Date());
        } else {
            referenceInfoDto.setCreatedBy(String.valueOf(user.getId()));
            referenceInfoDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string first, so the entity body is a String.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(referenceInfoDto), header);
        // The service's reply body, read as a ReferenceInfoDto, is what the client gets under
        // referenceInfo. On a 4xx or 5xx reply, RestTemplate's default handler throws before the
        // map is built.
        ReferenceInfoDto referenceInfo = template.exchange(entryPoint, HttpMethod.POST, req, ReferenceInfoDto.class).getBody();

        resultMap.put("referenceInfo", referenceInfo);
        resultMap.put("successMsg", "Reference Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "cardId", required = true) final String cardId) throws IOException {
        // {cardId} is a URI template variable filled from the map given to exchange, so
        // RestTemplate encodes it instead of it being concatenated.
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/card-reference/list?cardId={cardId}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> resultMap = new HashMap<>();
        // The anonymous ParameterizedTypeReference keeps the List element type, so Jackson builds
        // ReferenceInfoDto objects rather than maps.
        List<ReferenceInfoDto> referenceInfoList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ReferenceInfoDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        resultMap.put("referenceInfoList", referenceInfoList);
        resultMap.put("successMsg", "Reference Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "refId", required = true) final String refId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/card-reference/remove?id={refId}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The whole ResponseEntity, including status and headers, is put in the result map, not
        // only its body.
        ResponseEntity<String> referenceInfo = template.exchange(entryPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("refId", refId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        resultMap.put("referenceInfo", referenceInfo);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/legal/status/list")
    public ResponseEntity<Map<String, Object>> getLegalStatusList() {
        // The list is returned under legalList with no message entry.
        List<LegalStatusDto> legalStatusDtoList = genService.getLegalStatusList();
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("legalList", legalStatusDtoList);
        return new ResponseEntity<>(resMap, HttpStatus.OK);
    }

}
