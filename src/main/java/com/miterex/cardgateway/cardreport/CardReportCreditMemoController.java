/*
 * Spring MVC controller that asks the card service to generate credit memo and document checklist
 * reports. Each handler builds a URI template on CARD_BASE_URL and calls it through the shared
 * RestTemplate; three handlers then redirect to the card details page, and one returns a boolean.
 * The two approved-memo handlers add a second step: when the report call returns a usable DMS file
 * id, they fetch the card's credit approval memo, stamp it with the current user, time, file id
 * and created flag, and post it back to saveOrUpdate. Those handlers, and the checklist one, read
 * the user from the Spring Security context.
 */
package com.miterex.cardgateway.cardreport;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
public class CardReportCreditMemoController {

    /**
     * Root URL of the card service; every endpoint in this controller is built on it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
 
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * RestTemplate fills the URI template variables by position, so the varargs cid, branchName,
     * cibReportDate and cibReportName must stay in the same order as the placeholders. pid and tc
     * are not sent to the service and only go into the redirect.
     */
    @GetMapping("/card/report/creditmemo")
    public String creditMemo(@RequestParam("cid") String cid,
                             @RequestParam("pid") String pid,
                             @RequestParam("tc") String tc,
                             @RequestParam("branchName") String branchName, 
                             @RequestParam("cibReportDate") String cibReportDate, 
                             @RequestParam("cibReportName") String cibReportName) {
        String endpoint = this.CARD_BASE_URL + "/api/card/report/creditmemo?cid={cid}&branchName={branchName}&cibReportDate={cibReportDate}&cibReportName={cibReportName}";
        String fileId = this.template.exchange(endpoint, HttpMethod.GET, null, String.class, cid, branchName, cibReportDate, cibReportName).getBody();
        // The details page takes the card id as the cdi parameter, filled here from cid.
        return "redirect:/card/cardDetails?cdi=" + cid + "&tc=" + tc + "&pid=" + pid;
    }
 
    
    /**
     * Sends the user's name, id and module and the client address from request.getRemoteAddr() to
     * memo2, then records the returned file id on the card's credit approval memo.
     */
    @GetMapping("/card/report/approvedmemo")
	public String approvedMemo(@RequestParam("cid") String cid, @RequestParam("pid") String pid,
			@RequestParam("tc") String tc, @RequestParam("branchName") String branchName,HttpServletRequest request) {
	    // The principal must be a UserPrincipal, or the cast throws ClassCastException before any
	    // remote call is made.
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    String endpoint = this.CARD_BASE_URL + "/api/card/report/credit/memo2?cid={cid}&branchName={branchName}&userName={userName}&userId={userId}&moduleName={moduleName}&system_ip={system_ip}";
	    // This call sits outside the try block, so its exceptions reach Spring rather than being
	    // printed and followed by the redirect.
	    String dmsFileId = template.exchange(endpoint, HttpMethod.GET, null, String.class, cid, branchName, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();
		
		
		try {
	   	// A null body, the literal text "null" or an empty string all mean no file was made; for
	   	// example, a body of "null" skips the memo update and goes straight to the pause and
	   	// redirect.
	   	if (dmsFileId != null && !dmsFileId.equals("null") && dmsFileId.length() > 0) {
	   		CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
	   		   				
	   	
	   		// The fetched memo replaces the blank one built above. Any exception in this block is
	   		// printed by the catch below, and the user is still redirected.
	   		cardCreditApprovalMemoDto = this.template.exchange(this.CARD_BASE_URL + "/api/card/creditMemo/getByCardId?cardId={cardId}", HttpMethod.GET, null, CardCreditApprovalMemoDto.class, cid).getBody();
	   		   		cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
	   		cardCreditApprovalMemoDto.setModifiedDate(new Date());
			cardCreditApprovalMemoDto.setDMSFileId(dmsFileId);
			cardCreditApprovalMemoDto.setCreated(true);			
			// The current user's id is sent as a user-id header alongside the JSON body of the
			// memo.
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);
			cardCreditApprovalMemoDto = this.template.exchange(this.CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate", HttpMethod.POST,req, CardCreditApprovalMemoDto.class).getBody();

		 
	      	 
	   }
	   // Pauses 100 ms before redirecting, whether or not the memo was updated; an
	   // InterruptedException lands in the same catch.
	   Thread.sleep(100);
	 
	} catch (Exception e) {
	   e.printStackTrace();
	} 
	     
		return "redirect:/card/cardDetails?cdi=" + cid + "&tc=" + tc + "&pid=" + pid;
	}

    
    /**
     * The request parameter ctg is bound to tc and sent back as tc in the redirect.
     */
    @GetMapping("/card/report/documentCheckList")
    public String cadDclReportCreate(@RequestParam("cid") String cid, @RequestParam("pid") String pid, 
    		@RequestParam("ctg") String tc, @RequestParam("branchId") String branchId, @RequestParam("cardType") String cardType, HttpServletRequest request) {
    	 UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	
    	String endpoint = this.CARD_BASE_URL + "/api/dcl-checklist/report/cardCreate?cid={cid}&branchId={branchId}&cardType={cardType}&userName={userName}&userId={userId}&moduleName={moduleName}&system_ip={system_ip}";
		// The Boolean body is unboxed into a primitive, so a null body would throw
		// NullPointerException before the redirect.
		boolean fileResponse = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, cid, branchId, cardType, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();
		return "redirect:/card/cardDetails?cdi=" + cid + "&tc=" + tc + "&pid=" + pid;
    }

    /**
     * Returns the boolean as the response body instead of a view name. Unlike approvedMemo, it
     * passes cibReportDate and cibReportName to memo2 instead of user details, and it lets
     * exceptions propagate.
     */
    @GetMapping("/card/report/approvedmemoFromList")
    @ResponseBody
    public boolean approvedMemoFromList(@RequestParam("cid") String cid, @RequestParam("branchName") String branchName,
    		@RequestParam("cibReportDate") String cibReportDate, @RequestParam("cibReportName") String cibReportName) throws Exception {
    	
    	
       String endpoint = this.CARD_BASE_URL + "/api/card/report/credit/memo2?cid={cid}&branchName={branchName}&cibReportDate={cibReportDate}&cibReportName={cibReportName}";
       String dmsFileId = this.template.exchange(endpoint, HttpMethod.GET, null, String.class, cid, branchName, cibReportDate, cibReportName).getBody();
 
       // The same file-id test as in approvedMemo, inverted: an empty body returns false and
       // leaves the memo untouched.
       if(dmsFileId == null || dmsFileId.equals("null") || dmsFileId.length()<=0) {
    	   return false;
       }
       
   	   // The principal is read only after the file check, so the false path never touches the
   	   // security context.
   	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
       
    
   		CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
   		   				
   	
   		cardCreditApprovalMemoDto = this.template.exchange(this.CARD_BASE_URL + "/api/card/creditMemo/getByCardId?cardId={cardId}", HttpMethod.GET, null, CardCreditApprovalMemoDto.class, cid).getBody();
   		   		cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
   		cardCreditApprovalMemoDto.setModifiedDate(new Date());
   		cardCreditApprovalMemoDto.setCreated(true);
   		cardCreditApprovalMemoDto.setDMSFileId(dmsFileId);
   		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
   		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);
   		cardCreditApprovalMemoDto = this.template.exchange(this.CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate", HttpMethod.POST,req, CardCreditApprovalMemoDto.class).getBody();

    	 
       
       return true;
	     
    }
 
   

}
