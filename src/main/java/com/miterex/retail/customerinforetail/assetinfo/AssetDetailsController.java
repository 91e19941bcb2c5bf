/*
 * Exposes asset endpoints under the retail customer-info path that forward to the retail service
 * and wrap each reply in a map under a fixed key. Save stamps audit fields from the logged-in user
 * and posts the asset as JSON with a user-id header. Remove and view pass a single id as a query
 * parameter, and list passes both the loan and customer ids. Every handler returns HTTP 200 with
 * its map; none catches errors from the remote call, so those propagate out of the handler.
 */
package com.miterex.retail.customerinforetail.assetinfo;

import com.miterex.base.JsonHandler;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/assetinfo")
public class AssetDetailsController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * consumes limits this mapping to requests whose body is sent as application/json.
     */
    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveAsset(@RequestBody AssetDetailsDto dto, HttpServletRequest request)
            throws IOException {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/asset/save";

        // A non-null assetId marks an update, so only the modified fields are stamped; a null id
        // marks a new asset and sets the created fields instead. For example, assetId 7 sets
        // modifiedBy to the user id and leaves createdBy as the client sent it.
        if (dto.getAssetId() != null) {
            dto.setModifiedBy(String.valueOf(user.getId()));
            dto.setModifiedDate(new Date());
        } else {
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(dto), header);
        // The asset returned by the service, not the posted dto, goes back to the caller under
        // assetInfo.
        AssetDetailsDto assetInfo = template.exchange(entryPoint, HttpMethod.POST, req, AssetDetailsDto.class).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("assetInfo", assetInfo);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> removeAsset(@RequestParam(name = "assetId", required = true)
                                                                                      String assetId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // RestTemplate fills the {assetId} placeholder from the map passed to exchange and
        // URI-encodes the value.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/asset/remove?assetId={assetId}";
        JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        ResponseEntity<String> assetInfo = template.exchange(entryPoint, HttpMethod.GET, null, String.class,
                Collections.singletonMap("assetId", assetId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("assetInfo", assetInfo);
        resultMap.put("successMsg", "Asset Info Successfully Removed!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id)
            throws IOException {
        // The same placeholder expansion applies here: id 15 produces the base URL plus
        // /api/retail/asset/view?id=15.
        String endPoint = RETAIL_BASE_URL + "/api/retail/asset/view" + "?id={id}";
        AssetDetailsDto assetDetails = template.exchange(endPoint, HttpMethod.GET, null, AssetDetailsDto.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("assetDetails", assetDetails);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> getAssetList(@RequestParam(name = "loanId", required = true)
                                                                            String loanId,
                                                            @RequestParam(name = "customerId", required = true)
                                                                            String customerId) {
        // Both placeholders are filled by name from params, so the order of entries in the map
        // does not matter.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/asset/list?loanId={loanId}&customerId={customerId}";
        Map<String, String> params = new HashMap<>();
        params.put("loanId", loanId);
        params.put("customerId", customerId);
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // This header-only entity sends the user-id header on a GET that has no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List element type at runtime, so the
        // JSON converter builds AssetDetailsDto objects rather than generic maps.
        List<AssetDetailsDto> assetList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AssetDetailsDto>>() {}, params).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("assetList", assetList);
        resultMap.put("successMsg", "Asset Info Successfully Saved!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
