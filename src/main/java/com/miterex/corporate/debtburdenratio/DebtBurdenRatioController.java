/*
 * Relays debt burden ratio saves and lookups from this app's HTTP endpoints to the corporate
 * service at the configured base URL. save builds a DebtBurdenRatio from request parameters,
 * stamps the creator and time from the signed-in user, and posts it as JSON with a user-id header.
 * get passes the corporate id along and returns whatever the service sends back.
 */
package com.miterex.corporate.debtburdenratio;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class DebtBurdenRatioController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/debtburdenratio")
    public boolean save(@RequestParam("installmentproposedloan") double installmentproposedloan,
                        @RequestParam("continuousproposedloan") double continuousproposedloan,
                        @RequestParam("profitbusiness") double profitbusiness,
                        @RequestParam("debtburdenratio") double debtburdenratio, @RequestParam("gid") String gid){

        System.out.println("install  : "+ installmentproposedloan + " conti : "+ continuousproposedloan + " " +
                "pro : "+ profitbusiness + " debt : "+ debtburdenratio);

        GeneralInfo generalInfo = new GeneralInfo();
        // gid must be a decimal integer string, or parseInt throws NumberFormatException before
        // any remote call is made; only the id is set, so the nested GeneralInfo carries no other
        // fields.
        generalInfo.setCorporateId(Integer.parseInt(gid));

        DebtBurdenRatio debtBurdenRatio = new DebtBurdenRatio();
        debtBurdenRatio.setInstProposed(installmentproposedloan);
        debtBurdenRatio.setContiProposed(continuousproposedloan);
        debtBurdenRatio.setOperatingProfit(profitbusiness);
        // The ratio is stored exactly as the caller sent it; nothing here derives it from the
        // other three figures.
        debtBurdenRatio.setDbr(debtburdenratio);
        debtBurdenRatio.setGeneralInfo(generalInfo);

        String endpoint = CORPORATE_BASE_URL + "/api/dbr/save";

        // Expects the authenticated principal to be a UserPrincipal; its id serves both as the
        // creator and as the user-id header value.
        UserPrincipal corporateUser = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        debtBurdenRatio.setCreatedDate(new Date());
        debtBurdenRatio.setCreatedBy(String.valueOf(corporateUser.getId()));

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(corporateUser.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(debtBurdenRatio), header);

        // The remote service's Boolean body is passed back unchanged as the outcome of the save.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/debt/burden/ratio/get")
    public DebtBurdenRatio get(@RequestParam("gid") String gid){
        // RestTemplate expands {cid} from the gid argument, so the value arrives at the service
        // under the name cid.
        String endPoint = CORPORATE_BASE_URL+"/api/dbr/get?cid={cid}";

        DebtBurdenRatio debtBurdenRatio = new DebtBurdenRatio();

        // Any failure, such as a connection error or a 4xx or 5xx reply from RestTemplate's
        // default handler, is printed and swallowed, and the blank instance created above is
        // returned instead.
        try {
            debtBurdenRatio = template.exchange(endPoint, HttpMethod.GET, null, DebtBurdenRatio.class, gid).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return debtBurdenRatio;
    }
}
