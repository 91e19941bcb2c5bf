/*
 * Relays FDR share bonds requests to the corporate service at CORPORATE_BASE_URL using the shared
 * RestTemplate. save fills in the creator and creation time from the authenticated user, sends the
 * record as JSON with a user-id header, and returns the service's boolean reply. get and getCount
 * forward the gid query value as a URI variable. If the call throws, they fall back to a newly
 * built empty object.
 */
package com.miterex.corporate.total_fdr_share_bonds;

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
@RequestMapping("/total/fdr/share/bonds")
public class TotalFDRShareBondsController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("/save")
    public boolean save(@RequestBody TotalFDRShareBonds totalFDRShareBonds) {
        String endPoint = CORPORATE_BASE_URL + "/api/total/fdr/share/bonds/save";
        // The request must carry a UserPrincipal; with no authentication or another principal type
        // this line throws and nothing is posted.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // These values replace whatever the client put in createdBy and createdDate.
        totalFDRShareBonds.setCreatedBy(String.valueOf(user.getId()));
        totalFDRShareBonds.setCreatedDate(new Date());
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(totalFDRShareBonds), header);
        // Exceptions from the exchange are not caught, so a transport error or an error status
        // surfaces to the caller rather than as false.
        boolean result = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/get")
    public TotalFDRShareBonds get(@RequestParam("gid") String gid) {
        // RestTemplate substitutes and encodes gid into {gid}.
        String endPoint = CORPORATE_BASE_URL + "/api/total/fdr/share/bonds/get?gid={gid}";
        // This default is returned only when the exchange throws, leaving all fields null.
        TotalFDRShareBonds totalFDRShareBonds = new TotalFDRShareBonds();
        try {
            totalFDRShareBonds = template.
                    exchange(endPoint, HttpMethod.GET, null, TotalFDRShareBonds.class, gid).getBody();
        } catch (Exception e) {
            // The error is printed and swallowed, so the client gets a normal response with the
            // empty default.
            e.printStackTrace();
        }
        return totalFDRShareBonds;
    }

    @GetMapping("/count")
    public TotalFDRShareBondsCount getCount(@RequestParam("gid") String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/total/fdr/share/bonds/count?gid={gid}";
        // On failure the client sees existing and further as null rather than an error.
        TotalFDRShareBondsCount totalFDRShareBondsCount = new TotalFDRShareBondsCount();
        try {
            totalFDRShareBondsCount = template.
                    exchange(endPoint, HttpMethod.GET, null, TotalFDRShareBondsCount.class, gid).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalFDRShareBondsCount;
    }

}
