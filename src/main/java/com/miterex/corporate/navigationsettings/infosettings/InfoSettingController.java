/*
 * Serves the corporate info-setting pages by relaying each request to the corporate API and
 * rendering or returning what comes back. Most handlers put the signed-in user's id in a user-id
 * header and call the API through the shared RestTemplate. The form pages also load every head and
 * subhead so a choice of each can be made. Saving wraps the chosen head and subhead ids in new
 * Head and SubHead objects, stamps the creator, posts the result and redirects to the list. One
 * handler returns JSON directly: the info settings for a given head and subhead pair.
 */
package com.miterex.corporate.navigationsettings.infosettings;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.subhead.SubHead;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@RequestMapping("corporate/infosetting")
public class InfoSettingController {
     
	 /**
	  * The same configured API root as in the head controller; endpoint paths are appended to it
	  * directly.
	  */
	 @Value("${lms.services.module.corporate.api.base-url}")
	    private String  CORPORATE_BASE_URL;
	 
	    @Autowired
	    private RestTemplate template;
	    
	    @Autowired
	    private JsonHandler    jsonHandler;
	    
	    @GetMapping({"/view" })
	    public String view(Model model, @RequestParam(value = "infoSettingTypeId", required = true) String infoSettingTypeId) {
	       
	    	// exchange fills {infoSettingTypeId} from the map given to it, matching the variable
	    	// by name.
	    	String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/view?id={infoSettingTypeId}";
	    	
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req = new HttpEntity<String>(header);
	    	
	        InfoSetting  infoSetting = template.exchange(endPoint, HttpMethod.GET, req, InfoSetting.class, Collections.singletonMap("infoSettingTypeId", infoSettingTypeId)).getBody();
	    	
	    	// Stored as infosetting, while edit stores the same object as infoSetting.
	    	model.addAttribute("infosetting",  infoSetting);
	        return "corporate/contents/navigationSettings/infosetting/view";
	    }
	    
	    
	    @GetMapping({"/create" })
	    public String create(Model model) {
	    	
	    	
	    	 String entryPointforhead =   CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";
	    	 String entryPointforsubhead =   CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/list";
	    	 
	    	
	    	 // Passing null as the request entity sends these two list calls with no headers, so
	    	 // unlike view, save and list, no user-id header reaches the API.
	    	 List<Head> heads = template.exchange(entryPointforhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<Head>>() {}).getBody();
	    	 List<SubHead> subHeads = template.exchange(entryPointforsubhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubHead>>() {}).getBody();
	    	 model.addAttribute("subheads", subHeads);
	    	 model.addAttribute("heads", heads);
	        return "corporate/contents/navigationSettings/infosetting/create";
	    }
	    
	    /**
	     * headid and subheadid are required request parameters, so a post lacking either is
	     * rejected with a 400 before this body runs; the other form fields are bound into
	     * infoSetting.
	     */
	    @PostMapping({"/create" })
	    public String save(Model model, HttpServletRequest request,InfoSetting  infoSetting ,
	    		@RequestParam("headid") String headid, @RequestParam("subheadid") String subheadid) {
	       
	    	 // Only the id is set on each new object before it is attached to infoSetting;
	    	 // Integer.parseInt throws NumberFormatException for a blank or non-numeric value,
	    	 // e.g. headid="".
	    	 Head head = new Head();
	    	 head.setHeadid(Integer.parseInt(headid));
	    	 
	    	 
	    	 SubHead subHead = new SubHead();
	    	 subHead.setSubheadid(Integer.parseInt(subheadid));
	    	 
	    	 infoSetting.setHead(head);
	    	 infoSetting.setSubHead(subHead);
	    	 
	    	 String entryPoint =   CORPORATE_BASE_URL + "/api/corporate/navsetting/info/save";
	    	  
	    	  UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	  // The creator id and date are stamped on every save, replacing any values bound from
	    	  // the form.
	    	  infoSetting.setCreatedBy(Long.toString(user.getId()));
	    	  infoSetting.setCreatedDate(new Date());
	          System.out.println("info setting ... " + infoSetting);
	        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        // jsonHandler serializes the object only after the head, subhead and creator fields
	        // are set, so the body sent to the API includes them.
	        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(infoSetting), header);
	        InfoSetting ind = template.exchange(entryPoint, HttpMethod.POST, req, InfoSetting.class).getBody();
	        
	        // Redirects so that the list is rebuilt by a fresh GET.
	        return "redirect:/corporate/infosetting/list";
	    }
	    
	    
	    
	    
	    @GetMapping({"/list" })
	    public String InfosettingList(Model model) {
	    	String  entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/list";
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req = new HttpEntity<String>(header);
	        
	    	// The typed reference keeps the List<InfoSetting> element type at runtime, so each
	    	// entry is mapped to an InfoSetting.
	    	List<InfoSetting> infoSettingList = template.exchange(entryPoint,HttpMethod.GET,req , new ParameterizedTypeReference<List<InfoSetting>>() {}).getBody();
	    	 
	    	model.addAttribute("infoSettingList",  infoSettingList);
	    	return "corporate/contents/navigationSettings/infosetting/infosettingsType";
	    }
	    
	    
	    
	       @GetMapping({"/edit" })
	     public String edit(Model model, @RequestParam(value = "infoSettingTypeId", required = true) String infoSettingTypeId) {
	          
	      	String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/view?id={infoSettingTypeId}";
	    	
	    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	        HttpEntity<String> req = new HttpEntity<String>(header);
	    	
	        // Fetches the setting first and then both full lists, which makes three API calls per
	        // edit page; the two list calls again send no headers.
	        InfoSetting  infoSetting = template.exchange(endPoint, HttpMethod.GET, req, InfoSetting.class, Collections.singletonMap("infoSettingTypeId", infoSettingTypeId)).getBody();
	        
	       
	        String entryPointforhead =   CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";
	        String entryPointforsubhead =   CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/list";
	       
	     	
	       	
	       	 List<Head> heads = template.exchange(entryPointforhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<Head>>() {}).getBody();
	       	 List<SubHead> subHeads = template.exchange(entryPointforsubhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubHead>>() {}).getBody();
	    	 model.addAttribute("subheads", subHeads);
	    	 model.addAttribute("heads", heads);
	    	// Renders the same template as create, which adds only the two lists and no
	    	// infoSetting.
	    	model.addAttribute("infoSetting", infoSetting);

	        return "corporate/contents/navigationSettings/infosetting/create";
	    }
	     
	      
	    
	      
	      /**
	       * The request parameter is named industryTypeId, so links to this handler must use that
	       * name; its value fills the id query of the info remove endpoint.
	       */
	      @GetMapping({"/remove" })
	      public String remove(@RequestParam(value = "industryTypeId", required = true) String industryTypeId) {
	         
	          String  endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/remove?id={industryTypeId}";
	          UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	          HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	          HttpEntity<String> req = new HttpEntity<String>(header);
	          // Sent as a GET; the String response is ignored, and the user is redirected to the
	          // list.
	          template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("industryTypeId", industryTypeId));
	         
	          return "redirect:/corporate/infosetting/list";
	      }
	      
	      
	      
	      
	      @GetMapping("/infosetting/head/subhead")
	      @ResponseBody
	      public List<InfoSetting> infobyheadandsubhead(@RequestParam("head")
	    	  String head, @RequestParam("subhead")
	    	  String subhead) {
	    	  
	    	 System.out.println("Yes Come in");
	    	  // Both filters are required query parameters on this handler and are forwarded to
	    	  // the API's matching endpoint without checking.
	    	  String endpoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/infosetting/head/subhead?head={head}&subhead={subhead}"; 
	    	 
	    	  // query values are passed as template variables so they get encoded
	    	  Map<String, String> params = new HashMap<>();
	    	  params.put("head", head);
	    	  params.put("subhead", subhead);
	    	  
	    	  // Sent with no request entity, so no user-id header goes out, and whatever body the
	    	  // API returns, null included, is passed back to the caller as is.
	    	  List<InfoSetting> infoSettings = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<InfoSetting>>() {}, params).getBody();
	    	 return infoSettings;
	    	  
	      }
	 
}
