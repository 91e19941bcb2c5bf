/*
 * Proxies risk-analysis save and lookup calls to a corporate API at a configured base URL, using
 * the shared RestTemplate and JSON helper. Save stamps audit fields from the authenticated
 * principal, sums eight component scores into a total and posts the DTO as JSON with a user-id
 * header. Get fetches an analysis by cid and, when it carries a total, asks the risk-rating
 * endpoint for the matching rating before returning it.
 */
package com.miterex.corporate.riskAnalysis;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.riskRating.RiskRatingDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/riskAnalysis")
public class RiskAnalysisController {

    /**
     * Base URL of the corporate API; every endpoint path in this controller is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private  String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public RiskAnalysisDto save(@RequestBody RiskAnalysisDto reqEntity) {
        try{
            final String endpoint = CORPORATE_BASE_URL + "/api/riskAnalysis/save";

            // The cast requires the authentication principal to be a UserPrincipal; a failed cast
            // is caught below like any other error.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A non-null id marks an update and sets only the modified pair; a null id marks a
            // create and sets only the created pair.
            if(reqEntity.getId()!=null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }else{
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            //get total score
            Integer totalScore = 0;

            if(reqEntity!=null){
                // Each null score counts as zero, so scores 3 and 5 with the other six null give a
                // total of 8.
                totalScore += reqEntity.getSupplyRiskScore()!=null?reqEntity.getSupplyRiskScore():0;
                totalScore += reqEntity.getSalesRiskScore()!= null?reqEntity.getSalesRiskScore():0;
                totalScore += reqEntity.getPerformanceRiskScore() !=null?reqEntity.getPerformanceRiskScore():0;
                totalScore += reqEntity.getTechnicalAspectScore()!=null?reqEntity.getTechnicalAspectScore():0;
                totalScore += reqEntity.getManagementComRiskScore()!=null?reqEntity.getManagementComRiskScore():0;
                totalScore += reqEntity.getManagementIntRiskScore()!=null?reqEntity.getManagementIntRiskScore():0;
                totalScore += reqEntity.getSecurityControlRiskScore()!=null?reqEntity.getSecurityControlRiskScore():0;
                totalScore += reqEntity.getSecurityCoverRiskScore()!=null?reqEntity.getSecurityCoverRiskScore():0;
            }

            // The computed total replaces any totalScore the client sent.
            reqEntity.setTotalScore(totalScore);

            // The remote service receives the caller's id as a string in the user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);

            // The response body is mapped back to a RiskAnalysisDto and returned as is.
            return template.exchange(endpoint, HttpMethod.POST, req, RiskAnalysisDto.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
            // Every failure, including HTTP errors from the remote call, is printed and rethrown
            // wrapped in IllegalStateException.
            throw new IllegalStateException("Risk analysis save failed", e);
        }
    }

    @GetMapping("/get")
    public RiskAnalysisDto get(@RequestParam("cid") String cid){
        try{
            // The cid is encoded as a single path segment, so slashes or spaces in it cannot
            // change the path, and passing a URI stops RestTemplate from encoding it again.
            final URI endpoint = URI.create(CORPORATE_BASE_URL + "/api/riskAnalysis/" + UriUtils.encodePathSegment(cid, "UTF-8"));
            RiskAnalysisDto result =  template.exchange(endpoint, HttpMethod.GET, null, RiskAnalysisDto.class).getBody();
            // The rating lookup runs only when an analysis came back with a total.
            if(result!=null && result.getTotalScore()!=null){
                //get rating from risk rating by totalScore
                UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(header);
                String endpointForRating = CORPORATE_BASE_URL + "/api/corporate/setting/riskRating/getByScore?totalScore={totalScore}";
                // The total is substituted into the totalScore query placeholder from the variable
                // map.
                RiskRatingDto ratingDto = template.exchange(endpointForRating, HttpMethod.GET, req, RiskRatingDto.class, Collections.singletonMap("totalScore", result.getTotalScore())).getBody();

                // With no rating returned, the analysis is returned without a rating set.
                if(ratingDto!=null) {
                    result.setRating(ratingDto.getRating());
                }
            }
            return result;
        }catch (Exception e){
            // Unlike save, errors here are only printed, so the caller gets null.
            e.printStackTrace();
        }

        return null;
    }

}
