/*
 * Exposes save and get endpoints that relay fixed-asset data to the corporate service through the
 * shared RestTemplate. Save stamps audit fields from the signed-in user, then posts the DTO as
 * JSON with a user-id header. Get forwards a lookup by gid. When a remote call throws, the error
 * is printed and the endpoint returns false or an empty DTO.
 */
package com.miterex.corporate.fixedAssetsCompanyFirm;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/fixedAssetsCompanyFirm")
public class FixedAssetsCompanyFirmController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody CapitalLimitedCompanyDto fixedAssets) {
        String endpoint = CORPORATE_BASE_URL + "/api/fixedAssetsCompanyFirm/save";
        // This runs outside the try, so a missing authentication or a principal that is not a
        // UserPrincipal raises an exception instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // A non-null id marks an update. The modifier and modification date are always
            // refreshed, while the creator and creation date are filled only when the client sent
            // them empty.
            if (fixedAssets.getId() != null) {

                fixedAssets.setModifiedBy(String.valueOf(user.getId()));
                fixedAssets.setModifiedDate(new Date());
                if (fixedAssets.getCreatedBy() == null) {
                    fixedAssets.setCreatedBy(String.valueOf(user.getId()));
                }
                if (fixedAssets.getCreatedDate() == null) {
                    fixedAssets.setCreatedDate(new Date());
                }
            } else {
                // A new record gets its creator and creation time set here, overwriting any values
                // the client sent.
                fixedAssets.setCreatedBy(String.valueOf(user.getId()));
                fixedAssets.setCreatedDate(new Date());
            }
            // The same user id that was stamped into the audit fields is also passed to the
            // corporate service as a header.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(fixedAssets), header);
            // Unboxing the body throws if the response has no body, and the catch below turns that
            // into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @GetMapping("/get")
    public CapitalLimitedCompanyDto get(@RequestParam("gid") String gid) {
        // gid is passed as a URI variable so it gets encoded
        String endPoint = CORPORATE_BASE_URL + "/api/fixedAssetsCompanyFirm/get?gid={gid}";
        // This empty instance is returned if the exchange throws, so callers get an object with
        // all fields null rather than null itself.
        CapitalLimitedCompanyDto fixedAssets = new CapitalLimitedCompanyDto();
        try {
            fixedAssets = template.exchange(endPoint, HttpMethod.GET, null, CapitalLimitedCompanyDto.class, gid).getBody();
            return fixedAssets;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fixedAssets;
    }



}
