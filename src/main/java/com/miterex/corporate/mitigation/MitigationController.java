/*
 * Forwards risk-mitigation requests from the web layer to a remote corporate service through
 * RestTemplate, with the base URL taken from configuration. The nature-risk list and the saved
 * mitigation list are fetched with plain GET calls. Save rebuilds parallel form arrays into
 * Mitigation rows, stamps the creator and the time from the signed-in user, and posts the rows as
 * JSON with a user-id header built by JsonHandler. Save and list both cast the authenticated
 * principal to UserPrincipal, so they need a security context that holds one.
 */
package com.miterex.corporate.mitigation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.natureofrisks.NatureRisks;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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

@Controller

@RequestMapping("/corporate/nature/risks/mitigation")
public class MitigationController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	  @GetMapping("/fetch/naturelist")
	    @ResponseBody
	    public List<NatureRisks> getNatureRisksList(){
	        // No headers are sent here; the service's list is returned as it comes, and an empty
	        // body gives null.
	        String endpoint = CORPORATE_BASE_URL + "/api/corporate/nature/risk/naturerisks";
	        List<NatureRisks> natureRisks = template.exchange(endpoint, HttpMethod.GET, null,new ParameterizedTypeReference<List<NatureRisks>>() {}).getBody();

	        return natureRisks;
	    }
	
	
	/**
	 * The i-th entries of name_of_risk, risk and mitigation form row i, so each array needs at
	 * least rows entries. For example, rows=2 with two-element arrays builds two rows under the
	 * same corporate id. A shorter array throws ArrayIndexOutOfBoundsException, and rows=0 posts
	 * an empty list.
	 */
	@PostMapping("/save")
	public ResponseEntity<Map<String,Object>> savepesoanlguarentee(@RequestParam("cid") String cid,
			@RequestParam("name_of_risk") String[] name_of_risk,
			@RequestParam("risk") String[] risk,
				   @RequestParam("mitigation") String[] mitigation,

			@RequestParam("rows") int rows
	
			) {
		// Throws ClassCastException if the principal is not a UserPrincipal, for example for an
		// anonymous authentication.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		List<Mitigation> mitigationList = new LinkedList<>();
		Mitigation mitigationEntry ;
		GeneralInfo generalInfo ;
		for(int i=0;i<rows;i++) {
			mitigationEntry  = new Mitigation();
			// Each row gets its own GeneralInfo, so changing one row's corporate link leaves the
			// others unchanged.
			generalInfo = new GeneralInfo();
			// cid must be a decimal integer, or NumberFormatException ends the request before
			// anything is posted.
			generalInfo.setCorporateId(Integer.parseInt(cid));
			mitigationEntry.setGeneralInfo(generalInfo);
			mitigationEntry.setNatureRiskId(name_of_risk[i]);
			mitigationEntry.setRisk_name(risk[i]);

			mitigationEntry.setMitigation(mitigation[i]);
			mitigationEntry.setCreatedBy(String.valueOf(user.getId()));
			mitigationEntry.setCreatedDate(new Date());
			mitigationList.add(mitigationEntry);
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/nature/mitigation/save";
		// The user id goes both into the creator field of each row and into this header.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(mitigationList), header);
		List<Mitigation> shareBonds = template.exchange(entryPoint, HttpMethod.POST, req,
				new ParameterizedTypeReference<List<Mitigation>>() {
				}).getBody();
		// The map holds the submitted mitigation texts, not the rows returned by the service.
		resultMap.put("mitigation", mitigation);
		resultMap.put("successMsg", "Successfully Saved Risk Mitigation");
		return new ResponseEntity<Map<String,Object>>(resultMap,HttpStatus.OK);
	}

	
	@GetMapping("/list")
	public @ResponseBody List<Mitigation> SharesBondsView(@RequestParam("cid") String cid, @RequestParam("ClassName") String ClassName) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List<Mitigation> mitigation=	null;
		// cid and ClassName are appended to the query string exactly as received.
		String entryPoint = CORPORATE_BASE_URL + "/api/info/settings/list?cid="+cid+"&ClassName="+ClassName;
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		mitigation = template.exchange(entryPoint, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<Mitigation>>() {
				}).getBody();
		resultMap.put("mitigation", mitigation);
		return mitigation;
	}
	
}
