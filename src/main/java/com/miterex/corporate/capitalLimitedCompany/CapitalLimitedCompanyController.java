/*
 * Relays capital figures for limited companies between the client and the corporate service. Save
 * stamps audit fields from the security-context user, serialises the DTO to JSON with a "user-id"
 * header and posts it. Get forwards the gid to the service and returns the DTO it sends back.
 * SEBL_BASE_URL is injected but neither handler reads it.
 */
package com.miterex.corporate.capitalLimitedCompany;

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
@RequestMapping("/capitalLimitedCompany")
public class CapitalLimitedCompanyController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody CapitalLimitedCompanyDto limitedCompanyDto) {
        String endpoint = CORPORATE_BASE_URL + "/api/capitalLimitedCompany/save";
        // Stays false when stamping, serialising or the remote call throws, because the catch
        // below only prints the stack trace.
        boolean result = false;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // A present id marks an existing record, so it gets modified stamps. Created stamps
            // are set in both branches, so an update also replaces createdBy and createdDate with
            // the current user and time.
            if (limitedCompanyDto.getId() != null) {
                limitedCompanyDto.setModifiedBy(String.valueOf(user.getId()));
                limitedCompanyDto.setModifiedDate(new Date());
                limitedCompanyDto.setCreatedBy(String.valueOf(user.getId()));
                limitedCompanyDto.setCreatedDate(new Date());
            } else {
                limitedCompanyDto.setCreatedBy(String.valueOf(user.getId()));
                limitedCompanyDto.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(limitedCompanyDto), header);
            // On success the result is whatever Boolean the corporate service returns.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @GetMapping("/get")
    public CapitalLimitedCompanyDto get(@RequestParam("gid") String gid) {
        // gid is appended to the query string as given, with no encoding.
        String endPoint = CORPORATE_BASE_URL + "/api/capitalLimitedCompany/get?gid=" + gid;
        // When the call fails, this empty DTO is returned instead of an error.
        CapitalLimitedCompanyDto limitedCompanyDto = new CapitalLimitedCompanyDto();
        try {
            limitedCompanyDto = template.exchange(endPoint, HttpMethod.GET, null, CapitalLimitedCompanyDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return limitedCompanyDto;
    }
}
