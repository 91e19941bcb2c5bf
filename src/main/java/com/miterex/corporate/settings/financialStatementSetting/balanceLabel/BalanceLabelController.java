/*
 * Backs the balance label settings pages by forwarding each request to the corporate API with the
 * current user's id in a user-id header, then putting the result into a server-side view or the
 * response body. The create form receives the list of financial groups, save posts the label as
 * JSON and redirects to the list, and view and edit each load one label by id into the balanceType
 * attribute. Remove is mapped to POST but reaches the backend with a GET. getByGroup returns the
 * labels of one group directly as the response body instead of naming a view.
 */
package com.miterex.corporate.settings.financialStatementSetting.balanceLabel;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial.GroupOfFinancial;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = { "/corporate/balanceLabel" })
public class BalanceLabelController {
	 // Base address of the corporate API, read from configuration and prefixed to every endpoint
	 // path below.
	 @Value("${lms.services.module.corporate.api.base-url}")
	    private String CORPORATE_BASE_URL;

	    @Autowired
	    private RestTemplate template;

	    @Autowired
	    private JsonHandler jsonHandler;
	    
	    @GetMapping("/view")
	    public String view(Model model, @RequestParam(value="balanceLabelId", required=true) String balanceLabelId ) {
	    	// The {balanceLabelId} variable is expanded from the map passed to exchange; this
	    	// lookup uses the balance path, while save and list use balanceLabel.
	    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balance/view?id={balanceLabelId}";
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
	        HttpEntity<String> req = new HttpEntity<>(header);
	        BalanceLabel balanceLabel = template.exchange(endPoint, HttpMethod.GET, req, BalanceLabel.class,
	        		Collections.singletonMap("balanceLabelId", balanceLabelId )).getBody();
	        // Stored under balanceType, the same attribute name edit uses, so the view page and
	        // the form read the label from one key.
	        model.addAttribute("balanceType", balanceLabel);
	    	return "corporate/contents/settings/financialstatement/balancelabel/view";
	    }


	    @GetMapping("/create")
	    public String create(Model model) {
	    	
	    	// Loads the financial groups from the group list endpoint so the form can offer them;
	    	// the list is stored as groupType.
	    	String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/group/list";	    	
	    	
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
		    HttpEntity<String> req = new HttpEntity<>(header);
		    
		    List<GroupOfFinancial> groupOfFinancialList = template.exchange(entryPoint, HttpMethod.GET, req,
		    		   new ParameterizedTypeReference<List<GroupOfFinancial>>() {}).getBody();
		    model.addAttribute("groupType",groupOfFinancialList); 	    	
	    	
	    	return "corporate/contents/settings/financialstatement/balancelabel/create";
	    }
	    
	    @PostMapping("/create")
	    public String save(Model model, HttpServletRequest request, BalanceLabel balanceLabel) {
	    	System.err.println("Group Entry:"+balanceLabel);
	    	String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balanceLabel/save";
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	// createdBy and createdDate are set on every save, with or without an id, so a
	    	// resubmitted edit also gets the current user and time here.
	    	balanceLabel.setCreatedBy(Long.toString(user.getId()));
	    	balanceLabel.setCreatedDate(new Date());
		    HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		    // JsonHandler serializes the label to a JSON string, which is sent as the POST body
		    // together with the user-id header.
		    HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(balanceLabel), header);
	        BalanceLabel ct = template.exchange(entryPoint, HttpMethod.POST, req, BalanceLabel.class).getBody();
	        // The redirect makes the browser fetch the list with a GET, so refreshing does not
	        // post the label again.
	        return "redirect:/corporate/balanceLabel/list";
	    }

	    @GetMapping("/list")
	    public String list(Model model) {
	       String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balanceLabel/list";
	       UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	       HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))); 
	       HttpEntity<String> req = new HttpEntity<>(header);
	       // The ParameterizedTypeReference subclass keeps the List<BalanceLabel> element type at
	       // runtime, so each array entry is bound to a BalanceLabel.
	       List<BalanceLabel> balanceList = template.exchange(entryPoint, HttpMethod.GET, req,
	    		   new ParameterizedTypeReference<List<BalanceLabel>>() {}).getBody();
	       model.addAttribute("balanceList", balanceList);
	       return "corporate/contents/settings/financialstatement/balancelabel/balanceLabel";
	   }
	    
	    @GetMapping("/edit")
	    public String edit(Model model, @RequestParam(value = "groupOfFinancialId", required = true) String balanceLabelId)
	    {
	    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balance/view?id={balanceLabelId}";
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    	HttpEntity<String> req = new HttpEntity<>(header);
	    	BalanceLabel balanceLabel = template.exchange(endPoint, HttpMethod.GET, req, BalanceLabel.class,
	        		Collections.singletonMap("balanceLabelId", balanceLabelId )).getBody();
	        // Unlike create, edit puts no groupType list into the model, only the label under
	        // balanceType for the shared form.
	        model.addAttribute("balanceType", balanceLabel);

	    	return "corporate/contents/settings/financialstatement/balancelabel/create";
	    }
	    
	    @PostMapping("/remove")
	    public String remove(@RequestParam(value="balanceLabelId", required=true) String balanceLabelId)
	    {
	    	String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balance/remove?id={balanceLabelId}";
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req = new HttpEntity<>(header);
	        // The backend removal is a GET whose String reply is discarded before redirecting to
	        // the list.
	        template.exchange(endPoint, HttpMethod.GET, req, String.class,
	        		Collections.singletonMap("balanceLabelId", balanceLabelId )).getBody();
	    	return "redirect:/corporate/balanceLabel/list";
	    }

	    @GetMapping("/list/group")
	    @ResponseBody
	    public List<BalanceLabel> getByGroup(@RequestParam("group") String group) {
	        // group is concatenated straight into the query string instead of being supplied as a
	        // template variable.
	        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financial/balanceLabel/list/group?" + "group=" + group;
	        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req = new HttpEntity<>(header);
	        List<BalanceLabel> balanceList = template
	                .exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BalanceLabel>>() {
	                })
	                .getBody();
	        // If the backend sends no body, this returns null.
	        return balanceList;
	    }

}
