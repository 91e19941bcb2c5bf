/*
 * Forwards a card's additional monthly income records between the browser and a remote card
 * service, and relays the service's answers. Each handler takes the logged-in UserPrincipal from
 * the Spring Security context, puts its id in a user-id header, and calls a path under the
 * configured card base URL through the shared RestTemplate. list returns the remote list
 * unchanged. save, edit, delete and view each wrap the single returned AdditionalMonthlyIncomeDto
 * in a map with a fixed successMsg text. No exception from a remote call is caught here, so any
 * failure propagates out of the handler.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/customer-info/additionalMonthlyIncome")

public class AdditionalMonthlyIncomeController {
	/**
	 * Base of every remote URL built below; each handler appends its own path to it by plain
	 * string concatenation.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	
	/**
	 * The single client that all five handlers use for their remote calls.
	 */
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Has no method restriction, so a request with any HTTP method reaches it, and Spring rejects
	 * a request without cardId before this runs. cardId is passed as a URI template variable, so
	 * RestTemplate expands and encodes it into the query. The ParameterizedTypeReference keeps the
	 * element type, so the JSON array is read as AdditionalMonthlyIncomeDto objects rather than as
	 * maps.
	 */
	@RequestMapping("/list")
	public ResponseEntity<List<AdditionalMonthlyIncomeDto>> list(@RequestParam(value = "cardId", required = true) String cardId) {
		String endpoint = CARD_BASE_URL + "/api/card/additionalMonthlyIncome/list?cardId={cardId}";
		// Needs an authenticated request whose principal is a UserPrincipal; any other principal
		// type makes this cast throw.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<AdditionalMonthlyIncomeDto> list = template.exchange(endpoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<AdditionalMonthlyIncomeDto>>() {
				}, Collections.singletonMap("cardId", cardId)).getBody();
		return new ResponseEntity<>(list, HttpStatus.OK);
	}
	
	/**
	 * Sets the audit fields on the posted DTO, serialises it and posts it to the remote save path,
	 * then returns the reply under additionalMonthlyIncomeSaveList. The user name, the module and
	 * the caller's remote address are appended as query parameters.
	 */
	@PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String,Object>> saveLiability(@RequestBody AdditionalMonthlyIncomeDto additionalMonthlyIncomeDto, HttpServletRequest request) throws IOException {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CARD_BASE_URL + "/api/card/additionalMonthlyIncome/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		
		// A present id marks an update, so only the modified fields are set; a null id marks a new
		// record, which gets the created fields instead. In both cases the stamp is the user's
		// numeric id as a string plus the current server time, and it overwrites whatever the
		// client sent in those fields.
		if (additionalMonthlyIncomeDto.getAdditionalMonthlyIncomeId() != null) {
			additionalMonthlyIncomeDto.setModifiedBy(String.valueOf(user.getId()));
			additionalMonthlyIncomeDto.setModifiedDate(new Date());
		} else {
			additionalMonthlyIncomeDto.setCreatedBy(String.valueOf(user.getId()));
			additionalMonthlyIncomeDto.setCreatedDate(new Date());
		}
		// The body is the string returned by JsonHandler.convertToJSON, and it carries the same
		// user-id header as the other calls.
		HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(additionalMonthlyIncomeDto), header);
		// The remote reply is read back as one DTO; a reply without a body leaves the map entry
		// null.
		AdditionalMonthlyIncomeDto additionalMonthlyIncomeDto1 = template.exchange(entryPoint, HttpMethod.POST, req, AdditionalMonthlyIncomeDto.class).getBody();

		Map<String,Object> resultMap=new HashMap<>();
		resultMap.put("additionalMonthlyIncomeSaveList",additionalMonthlyIncomeDto1);
		resultMap.put("successMsg", "Additional Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	/**
	 * Fetches one record by id from the remote edit path and returns it under
	 * additionalIncomeEditList. The id is bound from the query as a Long and expanded into the
	 * {additionalMonthlyIncomeId} placeholder.
	 */
	@GetMapping("/edit")
	public ResponseEntity<Map<String,Object>> edit(@RequestParam(value = "additionalMonthlyIncomeId", required = true) Long additionalMonthlyIncomeId) {
		String endPoint = CARD_BASE_URL + "/api/card/additionalMonthlyIncome/edit?id={additionalMonthlyIncomeId}";
		Map<String,Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		AdditionalMonthlyIncomeDto additionalMonthlyIncomeDto = template.exchange(endPoint, HttpMethod.GET, req,
				AdditionalMonthlyIncomeDto.class, Collections.singletonMap("additionalMonthlyIncomeId", additionalMonthlyIncomeId)).getBody();
		parentResultmap.put("additionalIncomeEditList", additionalMonthlyIncomeDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
	}
	
	@GetMapping("/delete")
	public ResponseEntity<Map<String,Object>> delete(@RequestParam(value = "additionalMonthlyIncomeId", required = true) Long additionalMonthlyIncomeId, HttpServletRequest request) {
		Map<String,Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Sends the delete as a GET, with the id, user name, user id, module and remote address
		// written directly into the query, and returns the remote reply under
		// additionalIncomeDeleteList.
		String endPoint = CARD_BASE_URL + "/api/card/additionalMonthlyIncome/delete?id="+additionalMonthlyIncomeId+"&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		AdditionalMonthlyIncomeDto additionalMonthlyIncomeDto = template.exchange(endPoint, HttpMethod.GET, req,
				AdditionalMonthlyIncomeDto.class, Collections.singletonMap("additionalMonthlyIncomeId", additionalMonthlyIncomeId)).getBody();
		parentResultmap.put("additionalIncomeDeleteList", additionalMonthlyIncomeDto);
        parentResultmap.put("successMsg", "Data Deleted");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
	}
	
	/**
	 * Calls the same remote edit path as edit, with the same id; the only difference is the
	 * response key, additionalIncomeViewList.
	 */
	@GetMapping("/view")
	public ResponseEntity<Map<String,Object>> view(@RequestParam(value = "additionalMonthlyIncomeId", required = true) Long additionalMonthlyIncomeId) {
		String endPoint = CARD_BASE_URL + "/api/card/additionalMonthlyIncome/edit?id={additionalMonthlyIncomeId}";
		Map<String,Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		AdditionalMonthlyIncomeDto additionalMonthlyIncomeDto = template.exchange(endPoint, HttpMethod.GET, req,
				AdditionalMonthlyIncomeDto.class, Collections.singletonMap("additionalMonthlyIncomeId", additionalMonthlyIncomeId)).getBody();
		parentResultmap.put("additionalIncomeViewList", additionalMonthlyIncomeDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
	}
}
