/*
 * Saves and fetches the HOCC recommendation for a corporate by forwarding to the corporate
 * service. The save handler builds the entity from three request parameters and links it to a
 * GeneralInfo holding the parsed corporate id. It stamps audit data from the logged-in user, posts
 * the entity as JSON with a user-id header, and wraps the reply with a success message. get
 * forwards the gid query parameter and returns whatever the service sends back.
 */
package com.miterex.corporate.recommendationhocc;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Controller
@RequestMapping("/corporate/recommendationHOCC")
public class RecommendationHOCCController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @PostMapping("/save")
    public ResponseEntity<Map<String,Object>> saveRecommendationHOCC(@RequestParam(value = "ckdata")String ckdata,@RequestParam(value = "cid")String cid,@RequestParam(value = "id")String id) {
        RecommendationHOCC recommendationHOCC = new RecommendationHOCC();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
       GeneralInfo generalInfo=new GeneralInfo();
       // A non-numeric cid makes parseInt throw NumberFormatException, and no catch in this method
       // stops it from leaving the handler.
       generalInfo.setCorporateId(Integer.parseInt(cid));
       recommendationHOCC.setGeneralInfo(generalInfo);
       recommendationHOCC.setRecommendation_hocc_details(ckdata);
       recommendationHOCC.setRecommendationHOCC_id(id);


        // Only an empty id string counts as new; any other value, even blanks, is treated as an
        // update.
        if(!"".equals(recommendationHOCC.getRecommendationHOCC_id())){
            // The modifier is recorded by username, while the creator below is recorded by the
            // numeric user id as a string.
            recommendationHOCC.setModifiedBy(user.getUsername());
            recommendationHOCC.setModifiedDate(new Date());
        }else{
            recommendationHOCC.setCreatedBy(String.valueOf(user.getId()));
            recommendationHOCC.setCreatedDate(new Date());
        }

        // Prints the Lombok-generated toString, which includes the full details text, to standard
        // output.
        System.out.println("Recommendation HoCC "+recommendationHOCC);
        Map<String,Object> resultMap=new HashMap<>();
        String entryPoint=CORPORATE_BASE_URL+"/api/corporate/recommendationHOCC/save";
        HttpHeaders header= JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(recommendationHOCC),header);
        // No try block here, so a remote error propagates out of the handler and no success map is
        // built.
        RecommendationHOCC recommendationHOCCs = template.exchange(entryPoint, HttpMethod.POST, req, RecommendationHOCC.class).getBody();

        // The client gets the saved entity under "recommendationHOCC" and a fixed message under
        // "successMsg", always with status 200 when this point is reached.
        resultMap.put("recommendationHOCC",recommendationHOCCs);
        resultMap.put("successMsg","Recommendation of HOCC Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/get")
    @ResponseBody
    public RecommendationHOCC get(@RequestParam(value = "gid")String gid){
        // The gid goes as an encoded query parameter, so gid "7" gives
        // base-url/api/corporate/recommendationHOCC/get?gid=7.
        URI endPoint=UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL +"/api/corporate/recommendationHOCC/get")
                .queryParam("gid", gid).build().encode().toUri();
        // This empty object is what gets returned if the exchange throws; a successful call with
        // an empty body returns null instead.
        RecommendationHOCC recommendationHOCC=new RecommendationHOCC();
        try {
            recommendationHOCC=template.exchange(endPoint, HttpMethod.GET, null, RecommendationHOCC.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return recommendationHOCC;
    }
}
