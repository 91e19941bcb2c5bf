/*
 * Gives the web client read, save and delete access to self-employed income records held by the
 * remote card service, one HTTP hop per request. Every handler resolves the current UserPrincipal,
 * builds a user-id header through JsonHandler and calls a path under /api/card/selfEmployed via
 * RestTemplate. The save handler fills audit fields before sending; the edit and view handlers
 * both read the remote edit path.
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
@RequestMapping(value = "/card/customer-info/selfEmployed")
public class SelfEmployedController {

	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	/**
	 * Synchronous client; under its default error handler a 4xx or 5xx reply throws and no success
	 * map is sent.
	 */
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Lists one card's self-employed rows as a plain JSON array. RequestMapping without a method
	 * accepts every HTTP verb; the {cardId} template is filled from the singleton map.
	 */
	@RequestMapping(value = "/list")
	public ResponseEntity<List<SelfEmployedDto>> bankAccDetailsList(
			@RequestParam(value = "cardId", required = true) String cardId) {
		String endpoint = CARD_BASE_URL + "/api/card/selfEmployed/list?cardId={cardId}";
		
		// The cast needs an authenticated context holding a UserPrincipal; an unauthenticated or
		// differently typed principal throws here, before the remote call.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// ParameterizedTypeReference preserves the generic element type so Jackson builds
		// SelfEmployedDto objects instead of maps; an empty reply body leaves list null, sent back
		// with 200.
		List<SelfEmployedDto> list = template
				.exchange(endpoint, HttpMethod.GET, req,
						new ParameterizedTypeReference<List<SelfEmployedDto>>() {
						}, Collections.singletonMap("cardId", cardId))
				.getBody();
		
		return new ResponseEntity<>(list, HttpStatus.OK);
	}

   /**
    * Creates or updates a record and returns the service's reply under selfEmployedSaveList
    * together with a fixed success message.
    */
   @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
   public ResponseEntity<Map<String,Object>> saveLiability(@RequestBody SelfEmployedDto selfEmployedDto, HttpServletRequest request) throws IOException{
	   
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();		   
		// Audit context travels in the query string by plain concatenation; getRemoteAddr is the
		// immediate peer, which behind a proxy is the proxy.
		final String entryPoint = CARD_BASE_URL + "/api/card/selfEmployed/save"+ "?userName=" + user.getUsername()
		+ "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// Presence of an id picks the audit pair: id 7 stamps modifiedBy and modifiedDate with the
		// user id and now, a null id stamps createdBy and createdDate instead, leaving the other
		// pair as received.
		if(selfEmployedDto.getSelfEmployedId() != null) {
			selfEmployedDto.setModifiedBy(String.valueOf(user.getId()));
			selfEmployedDto.setModifiedDate(new Date());
		}else {
			selfEmployedDto.setCreatedBy(String.valueOf(user.getId()));
			selfEmployedDto.setCreatedDate(new Date());
		}
		
		// Converted to JSON only after stamping, so the audit values reach the service.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(selfEmployedDto), header);
		SelfEmployedDto selfEmployedSaveList = template.exchange(entryPoint, HttpMethod.POST, req, SelfEmployedDto.class).getBody();
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("selfEmployedSaveList", selfEmployedSaveList);
	   
		resultMap.put("successMsg", "Self Employed Successfully Saved!");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);

   }
   
   /**
    * Reads one record by id and returns it under selfEmployedEditList; null when the reply has no
    * body.
    */
   @GetMapping(value = "/edit")
	public ResponseEntity<Map<String, Object>> edit(@RequestParam(value = "selfEmployedId", required = true) Long selfEmployedId) {
		String endPoint = CARD_BASE_URL + "/api/card/selfEmployed/edit?id={selfEmployedId}";

		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		SelfEmployedDto selfEmployedDto = template.exchange(endPoint, HttpMethod.GET, req, SelfEmployedDto.class,
				Collections.singletonMap("selfEmployedId", selfEmployedId)).getBody();

		parentResultmap.put("selfEmployedEditList", selfEmployedDto);

		parentResultmap.put("successMsg", "Data Gotten");
		 return new ResponseEntity<>(parentResultmap, HttpStatus.OK);

	}
   
   /**
    * Deletes through a GET whose query string carries id, user name, user id, module and client
    * address; the service's reply goes under selfEmployedDeleteList.
    */
   @GetMapping(value = "/delete")
	public ResponseEntity<Map<String, Object>> delete(@RequestParam(value = "selfEmployedId", required = true) Long selfEmployedId,
			HttpServletRequest request) {

		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final String endPoint = CARD_BASE_URL + "/api/card/selfEmployed/delete?id=" + selfEmployedId + "&userName=" + user.getUsername()
				+ "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
				+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		SelfEmployedDto selfEmployedDto = template.exchange(endPoint, HttpMethod.GET, req, SelfEmployedDto.class,
				Collections.singletonMap("selfEmployedId", selfEmployedId)).getBody();

		parentResultmap.put("selfEmployedDeleteList", selfEmployedDto);

		parentResultmap.put("successMsg", "Data Deleted");
		 return new ResponseEntity<>(parentResultmap, HttpStatus.OK);

	}
   
   @GetMapping(value = "/view")
	public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "selfEmployedId", required = true) Long selfEmployedId) {
		// Calls the remote edit path, the same one the edit handler uses, so view differs only in
		// returning selfEmployedViewList.
		String endPoint = CARD_BASE_URL + "/api/card/selfEmployed/edit?id={selfEmployedId}";

		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		SelfEmployedDto selfEmployedDto = template.exchange(endPoint, HttpMethod.GET, req, SelfEmployedDto.class,
				Collections.singletonMap("selfEmployedId", selfEmployedId)).getBody();

		parentResultmap.put("selfEmployedViewList", selfEmployedDto);

		parentResultmap.put("successMsg", "Data Gotten");
		return new ResponseEntity<>(parentResultmap, HttpStatus.OK);

	}
}
