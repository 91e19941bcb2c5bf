/*
 * Asks the card service to build the credit card recommendation report for a case and branch, then
 * redirects the browser to that case's card details page. The signed-in user's name, id and module
 * come from the security context, and the client address comes from the servlet request. All of
 * these are appended to the query string. Any exception from the principal lookup or the remote
 * call is printed and ignored, so the redirect below is still returned.
 */
package com.miterex.cardgateway.cardreport.creditCardRecommenSheet;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
public class CreditCardRecommendController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;


    @GetMapping("/card/report/credit/card/recommendation")
    public String approvedMemo(@RequestParam(value = "cid") String cid,
                               @RequestParam("pid") String pid,
                               @RequestParam("tc") String tc,
                               @RequestParam(value = "branchId") String branchId,
                               HttpServletRequest request){
        try {
            UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // The query has two template placeholders, {cid} and {branchId}. The audit values
            // after them are concatenated directly.
            String url = CARD_BASE_URL + "/api/card/report/credit/card/recommendation?cid={cid}&branchId={branchId}&userName="+userPrincipal.getUsername()+"&userId="+userPrincipal.getId()+"&moduleName="+userPrincipal.getModule()+"&system_ip="+request.getRemoteAddr();
            // RestTemplate fills URI template variables by position, so these arguments must stay
            // in the order cid, then branchId, to match the placeholders in the URL.
            String response = template.exchange(url, HttpMethod.GET, null, String.class, cid, branchId).getBody();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The redirect reuses cid as cdi together with tc and pid. For example, cid=12, tc=B and
        // pid=4 give redirect:/card/cardDetails?cdi=12&tc=B&pid=4.
        return "redirect:/card/cardDetails?cdi="+cid+"&tc="+tc+"&pid="+pid;
    }
}
