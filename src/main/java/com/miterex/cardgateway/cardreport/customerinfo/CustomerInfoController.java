/*
 * Forwards a customer-info save for a case to the card service and then redirects to that case's
 * card details page. cid, branchName and customer_id go to the service, while tc and pid are only
 * carried into the redirect. Unlike the report controllers, this one has no try/catch, so a
 * failing remote call propagates out of the handler instead of redirecting.
 */
package com.miterex.cardgateway.cardreport.customerinfo;

import com.miterex.base.JsonHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/customer/report")
public class CustomerInfoController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;

    @GetMapping("/save")
    public String customerinfo(@RequestParam("cid") String cid,
                               @RequestParam("pid") String pid,
                               @RequestParam("tc") String tc,
                               @RequestParam("branchName") String branchName,
                               @RequestParam("customer_id") String customer_id){
        // All three values are concatenated straight into the query instead of being passed as
        // template variables.
        String url = CARD_BASE_URL + "/api/report/customer-info/save?cid="+cid+"&branchName="+branchName+"&customer_id="+customer_id;
        Boolean res = template.exchange(url, HttpMethod.GET, null, Boolean.class).getBody();
        return "redirect:/card/cardDetails?cdi="+cid+"&tc="+tc+"&pid="+pid;
    }
}
