/*
 * Records report dates for a corporate by forwarding them to the corporate service, and reads the
 * saved dates back. Each save handler follows the same path: it parses the corporate id into a new
 * GeneralInfo and attaches it to a new SearchableDate that carries only the date or dates for that
 * section. It then serializes the object with the shared JsonHandler and POSTs it through the
 * shared RestTemplate, with a user-id header taken from the authenticated principal. The
 * SearchableDate the service returns is passed back under the key searchDate, together with a
 * fixed message. The handlers only read the three injected fields, so no call depends on an
 * earlier one.
 */
package com.miterex.corporate.searchableDate;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.termloanliabilities.TermDatePayload;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * None of the handlers catch exceptions. A bad id, a principal of another type or a failed remote
 * call leaves the method by exception, and Spring's error handling decides the response instead of
 * the HTTP 200 built at the end of each method.
 */
@RestController
@RequestMapping("/searchable/date")
public class SearchableDateController {
	/**
	 * Every remote path below is appended to this value, and each path begins with "/". A property
	 * value ending in "/" therefore produces a double slash in every request URL.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL ;
	
	/**
	 * A single shared client serves every handler. Each exchange call blocks until the corporate
	 * service answers or the call fails.
	 */
	@Autowired
    private RestTemplate template;
	
	/**
	 * Used for two jobs in every save handler: building the HttpHeaders that carry the user id,
	 * and turning the SearchableDate into the JSON string sent as the request body.
	 */
	@Autowired
    private JsonHandler jsonHandler;
	
	
	/**
	 * Saves the bank guarantee outstanding date. For gid "42" and a bgDate value, the service
	 * receives a SearchableDate whose only set fields are that date and a GeneralInfo with
	 * corporateId 42. The other handlers differ from this one only in the target path and the
	 * setter used.
	 */
	@PostMapping("/save/bg")
	public ResponseEntity<Map<String ,Object>> savebg(@RequestParam("gid") String gid,
			@RequestParam("bgDate") String bgDate){
		// Each handler builds its own remote path, and the paths do not all follow one pattern.
		// Some contain "/save/" and others end in "/outstanding", so each path must match the
		// service exactly.
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/bg/outstanding";
		// The cast assumes the authenticated principal is a UserPrincipal. Any other principal
		// type throws ClassCastException before any remote call is made.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setBgOutstandingDate(bgDate);
		GeneralInfo generalInfo = new GeneralInfo();
		// Integer.parseInt runs before the remote call, so a non-numeric gid such as "abc" fails
		// with NumberFormatException and nothing is sent. A value outside the int range fails the
		// same way.
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		// The acting user's id travels as a header, not in the body, so the service learns who
		// made the change from the header alone.
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The body is sent as an already serialized String, not as the object, so JsonHandler
		// controls the JSON format here rather than the RestTemplate's message converters.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		// The reply body is mapped back into a SearchableDate. If the service returns no body,
		// result is null, and the HashMap below stores that null under searchDate without error.
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 // Each save handler returns the same two keys, searchDate and message, so callers can
		 // read any save endpoint's reply the same way.
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the overdraft outstanding date. Note that the request parameter is named odpdate, not
	 * odDate.
	 */
	@PostMapping("/save/od")
	public ResponseEntity<Map<String ,Object>> saveod(@RequestParam("gid") String gid,
			@RequestParam("odpdate") String odpdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/od/outstanding";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setOdOutstandingDate(odpdate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves an earnings period as two separate dates. Both request parameters are required, and
	 * they are passed through without parsing or checking that the from date comes before the to
	 * date.
	 */
	@PostMapping("/save/earning")
	public ResponseEntity<Map<String ,Object>> saveEarn(@RequestParam("gid") String gid,
			@RequestParam("frompdate") String frompdate,@RequestParam("topdate") String topdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/earning";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setEarningFromDate(frompdate);
		searchableDate.setEarningToDate(topdate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the TR outstanding date. This is the only handler whose remote path ends in
	 * "troutstandingupdate".
	 */
	@PostMapping("/save/troutstanding")
	public ResponseEntity<Map<String ,Object>> savetrout(@RequestParam("gid") String gid,
			@RequestParam("trdate") String trdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/troutstandingupdate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setTrOutstandingDate(trdate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the BLC date under the remote path "/api/searchable/save/blc".
	 */
	@PostMapping("/save/blc")
	public ResponseEntity<Map<String ,Object>> saveblc(@RequestParam("gid") String gid,
			@RequestParam("blcDate") String blcDate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/blc";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setBlcDate(blcDate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the packing credit date. The incoming packDate value goes into the field set by
	 * setPackingCreditDT.
	 */
	@PostMapping("/save/packing")
	public ResponseEntity<Map<String ,Object>> savepacking(@RequestParam("gid") String gid,
			@RequestParam("packDate") String packDate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/packing";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setPackingCreditDT(packDate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	
	/**
	 * Saves the BTB outstanding date. The client path ends in "btbOs", while the remote path ends
	 * in "btbOS".
	 */
	@PostMapping("/save/btbOs")
	public ResponseEntity<Map<String ,Object>> savebtbOS(@RequestParam("gid") String gid,
			@RequestParam("btbDate") String btbDate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/btbOS";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setBtboutStandingDT(btbDate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}

	/**
	 * Unlike the form-parameter handlers, this one reads gid and the date from a JSON request body
	 * mapped to TermDatePayload. The date goes into the term loan liability field.
	 */
	@PostMapping("/save/termlDate")
	public ResponseEntity<Map<String ,Object>> savetermDate(@RequestBody TermDatePayload termDatePayload){
		// This message is written to standard output on every call, not through a logger.
		System.out.println("term loan date");
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/termlDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setTermLoanLiabilityDate(termDatePayload.getTermDate());
		GeneralInfo generalInfo = new GeneralInfo();
		// The gid comes from the payload as a String and is parsed here. If the payload omits gid,
		// the value passed to parseInt is null, which also throws NumberFormatException.
		generalInfo.setCorporateId(Integer.parseInt(termDatePayload.getGid()));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Reuses TermDatePayload for a different section: the payload's termDate is stored as the
	 * facility summary date, not as a term loan date.
	 */
	@PostMapping("/save/facidate")
	public ResponseEntity<Map<String ,Object>> savefaciDate(@RequestBody TermDatePayload termDatePayload){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/facidate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setFacilitySummaryDate(termDatePayload.getTermDate());
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(termDatePayload.getGid()));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the LC outstanding date from the lcDate request parameter.
	 */
	@PostMapping("/save/lcDate")
	public ResponseEntity<Map<String ,Object>> savelcDate(@RequestParam("gid") String gid,
			@RequestParam("lcDate") String lcDate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/lcDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setLcOutstandingDT(lcDate);;
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the acceptance date. The request parameter is named acdate.
	 */
	@PostMapping("/save/acceptDate")
	public ResponseEntity<Map<String ,Object>> saveacptDate(@RequestParam("gid") String gid,
			@RequestParam("acdate") String acdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/acceptDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setAcceptDT(acdate);;
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the FDBP date from the fdbpdate request parameter.
	 */
	@PostMapping("/save/fdbpDate")
	public ResponseEntity<Map<String ,Object>> savefdbpDate(@RequestParam("gid") String gid,
			@RequestParam("fdbpdate") String fdbpdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/fdbpDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setFdbpDT(fdbpdate);;
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves the fund date from the fundDate request parameter.
	 */
	@PostMapping("/save/fundDate")
	public ResponseEntity<Map<String ,Object>> savefundDate(@RequestParam("gid") String gid,
			@RequestParam("fundDate") String fundDate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/fundDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setFundDT(fundDate);;
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Saves an import period as a from/to pair, set with setImpmFromDate and setImpmToDate. As
	 * with the earnings handler, the order of the two dates is not checked.
	 */
	@PostMapping("/save/importMacDate")
	public ResponseEntity<Map<String ,Object>> saveimpDate(@RequestParam("gid") String gid,
			@RequestParam("fromimpdate") String fromimpdate,@RequestParam("toimpdate") String toimpdate){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/importMacDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setImpmFromDate(fromimpdate);
		searchableDate.setImpmToDate(toimpdate);
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(gid));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * This handler shares the Java name saveimpDate with the import handler above. Java allows
	 * this because the parameter lists differ, and Spring routes the two by their different paths.
	 * It stores the payload's termDate as the time loan date.
	 */
	@PostMapping("/save/timeloanDate")
	public ResponseEntity<Map<String ,Object>> saveimpDate(@RequestBody TermDatePayload termDatePayload){
		String endpoint = CORPORATE_BASE_URL + "/api/searchable/save/timeloanDate";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SearchableDate searchableDate  = new  SearchableDate();
		searchableDate.setTimeloanDate(termDatePayload.getTermDate());
		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(termDatePayload.getGid()));
		searchableDate.setGeneralInfo(generalInfo);
		
		HttpHeaders header = jsonHandler.setHeader(
				Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(searchableDate), header);
		SearchableDate result = template.exchange(endpoint, HttpMethod.POST, req, SearchableDate.class).getBody();
		 Map<String, Object> resultMap = new HashMap<>();
		 resultMap.put("searchDate", result);
		 resultMap.put("message", " Successfully Saved");
		 return new ResponseEntity<>(resultMap, HttpStatus.OK);	
	}
	
	/**
	 * Fetches the saved dates for one corporate. Unlike the save handlers, it sends no user-id
	 * header and does not read the security context.
	 */
	@GetMapping("/find/by/genInfo")
    public ResponseEntity<Map<String ,Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {
    // {id} is a URI template variable. exchange fills it from the map passed below, so the id is
    // URI-encoded rather than concatenated into the string.
    String endPoint = CORPORATE_BASE_URL + "/api/corporate/find/by/genInfo/?id={id}";
    // The request entity is null, so the GET goes out with no body and no custom headers. The
    // response body may be null and is stored under searchDate as it is.
    SearchableDate searchableDate = template.exchange(endPoint, HttpMethod.GET, null, SearchableDate.class,
            Collections.singletonMap("id", id)).getBody();
    
    // This reply has only the searchDate key. Unlike the save handlers, it carries no message.
    Map<String, Object> resultMap = new HashMap<>();
    resultMap.put("searchDate", searchableDate);
    return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
