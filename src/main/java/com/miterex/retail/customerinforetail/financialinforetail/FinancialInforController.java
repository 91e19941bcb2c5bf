/*
 * Spring MVC controller that forwards retail financial-info requests for credit facilities,
 * monthly income and monthly expenditure to a remote retail API and wraps the replies. Every
 * handler builds its target URL from the injected base URL and calls it through the shared
 * RestTemplate. The save and remove handlers also append the caller's username, module, id and
 * remote IP as query values. Most handlers read the authenticated principal from
 * SecurityContextHolder, so they expect it to be a UserPrincipal. Save and list handlers send a
 * "user-id" header built by JsonHandler, and save bodies are JSON strings it produces. Handlers
 * other than the three direct list lookups return HTTP 200 with a map of the remote result plus a
 * fixed message.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyExpenditureDto;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/financial-info")
public class FinancialInforController {
	
	/**
	 * Resolved once at startup from configuration, then used as the prefix of every remote
	 * endpoint in this class.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
	/**
	 * Carries every outbound call. None of the handlers catch anything it throws, so a failed
	 * remote call propagates to the caller instead of producing the success map.
	 */
	@Autowired
	private RestTemplate template;
	
	/**
	 * Builds the outgoing headers from a name/value map and turns DTOs into the JSON strings used
	 * as request bodies.
	 */
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Stamps audit fields on the incoming credit facility, posts it to the remote save endpoint,
	 * and returns the saved copy under "creditFacilityInfo".
	 */
	@PostMapping(value = "/save-existing-financial-info", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String,Object>> saveCreditFinancialInfo(@RequestBody CreditFacilityDtoRetail creditFacilityDtoRetail,HttpServletRequest request)
			throws IOException {

		Map<String,Object> resultMap = new HashMap<>();
		
		
		 // The cast fails with ClassCastException if the authenticated principal is not a
		 // UserPrincipal. The same lookup is repeated in each handler that needs the caller.
		 UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
					.getAuthentication().getPrincipal();

		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/credit-facility/save?userName="
				+ user.getUsername() + "&moduleName=" + user.getModule()+"&"+"system_ip="+request.getRemoteAddr();
		
		// A non-null cfId marks an existing record, so only the modified pair is set. Otherwise
		// only the created pair is set, and the other pair keeps whatever the client sent.
		if (creditFacilityDtoRetail.getCfId() != null) {
			creditFacilityDtoRetail.setModifiedBy(String.valueOf(user.getId()));
			creditFacilityDtoRetail.setModifiedDate(new Date());
		} else {
			creditFacilityDtoRetail.setCreatedBy(String.valueOf(user.getId()));
			creditFacilityDtoRetail.setCreatedDate(new Date());
			
		}
		// The principal's numeric id is sent as a string header, in addition to any id in the
		// query.
		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
		// The DTO is serialized before sending, so the entity body is a plain String rather than
		// the object.
		HttpEntity<String> req =new HttpEntity<>(jsonHandler.convertToJSON(creditFacilityDtoRetail), header);
		
		// The remote reply is read back as a CreditFacilityDtoRetail. An empty body puts null into
		// the map.
		CreditFacilityDtoRetail creditFacilityInfo = template.exchange(entryPoint, HttpMethod.POST, req,
				CreditFacilityDtoRetail.class).getBody();

		resultMap.put("creditFacilityInfo", creditFacilityInfo);
		resultMap.put("successMsg", "Retail Credit Facility   Successfully Saved!");
		
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	/**
	 * Removes a credit facility by id. cfId is filled through the {cfId} URI variable from the map
	 * passed to exchange, while the user values are concatenated into the string.
	 */
	@GetMapping(value = "/remove")
	public ResponseEntity<Map<String,Object>> remove(@RequestParam(value = "cfId", required = true) String cfId,HttpServletRequest request) {
		
		UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		
		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/credit-facility/remove?cfId={cfId}&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&"+"system_ip="+request.getRemoteAddr();
        
		// The reply is taken as a raw String. The whole ResponseEntity, including status, headers
		// and body, is stored under "other".
		ResponseEntity<String> obj = template.exchange(entryPoint, HttpMethod.GET, null, String.class,
				Collections.singletonMap("cfId", cfId));
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("successMsg", "Successful!");
		resultMap.put("other", obj);
		
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	
	
	/**
	 * Returns the remote list directly as the JSON response body. No principal or user-id header
	 * is involved.
	 */
	@GetMapping("/getCrFcByCusId")	
	@ResponseBody
	public List<CreditFacilityDtoRetail> getCreditFacByCusId(@RequestParam("cusId") String cusId) {
		return template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/finance/credit-facility/getListByCusId?cusId={cusId}", HttpMethod.GET, null,
				new ParameterizedTypeReference<List<CreditFacilityDtoRetail>>() {
				},
				Collections.singletonMap("cusId", cusId)).getBody();
		
	}
	
	/**
	 * Fetches monthly income rows for a customer. Only cusId is passed on to the remote endpoint.
	 */
	@GetMapping("/getMonthlyIncmByCusId")
	@ResponseBody
	public List<MonthlyIncoDtoRetail> getMonthlyIncomeByCusId(@RequestParam("cusId") String cusId,@RequestParam("loanId") String loanId) {
		return template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/finance/income/getListByCusId?cusId={cusId}", HttpMethod.GET, null,
				new ParameterizedTypeReference<List<MonthlyIncoDtoRetail>>() {
				},
				Collections.singletonMap("cusId", cusId)).getBody();
		
	}
	
	/**
	 * Same pattern as the credit-facility lookup, for monthly expenditure rows.
	 */
	@GetMapping("/getMonthlyExpByCusId")
	@ResponseBody
	public List<MonthlyExpenditureDtoRetail> getByCusId(@RequestParam("cusId") String cusId) {
		return template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/finance/expenditure/getListByCusId?cusId={cusId}", HttpMethod.GET, null,
				new ParameterizedTypeReference<List<MonthlyExpenditureDtoRetail>>() {
				},
				Collections.singletonMap("cusId", cusId)).getBody();
		
	}
	
	
	/**
	 * Posts the wrapper's income list to the remote save endpoint and returns the saved list under
	 * "monthlyIncomeList".
	 */
	@PostMapping("/monthly/income")
	public ResponseEntity<Map<String,Object>> save_monthly_income(@RequestBody MonthlyIncoDtoRetailWrapper retailWrapper,HttpServletRequest request) {
     
        UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
		.getAuthentication().getPrincipal();

		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/income/save?userId="+user.getId()
				+ "&userName=" + user.getUsername() + "&moduleName=" + user.getModule()+"&"+"system_ip="+request.getRemoteAddr();
		
		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// the body is sent as a JSON string, hence the raw entity
		HttpEntity<List<MonthlyIncoDtoRetail>> req = new HttpEntity(jsonHandler.convertToJSON(retailWrapper.getMonthly_income_list()), header);
		
		
		// The anonymous ParameterizedTypeReference subclass keeps the List element type, so the
		// reply is parsed into MonthlyIncoDtoRetail objects instead of generic maps.
		List<MonthlyIncoDtoRetail> monthlyIncomeList = template.exchange(entryPoint, HttpMethod.POST, req,
				new ParameterizedTypeReference<List<MonthlyIncoDtoRetail>>() {
				}).getBody();
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("monthlyIncomeList", monthlyIncomeList);
		resultMap.put("message", "Monthly Income Info Successfully Saved");
		
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	/**
	 * Lists income rows for the given id. The principal is used only to fill the user-id header.
	 */
	@GetMapping("/income/list")
	public ResponseEntity<Map<String,Object>> getIncomeList(@RequestParam("id") String id) {
		
		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/income/list?id={id}";
		UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();

		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The entity carries headers only; a GET sends no body.
		HttpEntity<String> req = new HttpEntity<>(header);
		
		List<MonthlyIncoDtoRetail> monthlyIncomeList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<MonthlyIncoDtoRetail>>() {
				},
				Collections.singletonMap("id", id)).getBody();
		
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("monthlyIncomeList", monthlyIncomeList);
		resultMap.put("successMsg", "Data Gotten!");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	/**
	 * Saves expenditure rows. The reply is parsed into the cardgateway MonthlyExpenditureDto type,
	 * not the retail DTO that the list endpoints return.
	 */
	@PostMapping("/monthly/expenditure")
	public ResponseEntity<Map<String,Object>> save_monthlyexpendature(@RequestBody MonthlyExpenditureDtoRetailWrapper retailWrapper,HttpServletRequest request) {
		
		UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
     
		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/expenditure/save?userId="+user.getId()
				+ "&userName=" + user.getUsername() + "&moduleName=" + user.getModule()+"&"+"system_ip="+request.getRemoteAddr();
		
		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// the body is sent as a JSON string, hence the raw entity
		HttpEntity<List<MonthlyExpenditureDto>> req = new HttpEntity(jsonHandler.convertToJSON(retailWrapper.getMonthly_expenditure_list()), header);
		
		
		List<MonthlyExpenditureDto> expendatureList = template.exchange(entryPoint, HttpMethod.POST, req,
				new ParameterizedTypeReference<List<MonthlyExpenditureDto>>() {
				}).getBody();
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("expendatureList", expendatureList);
		resultMap.put("message", "Monthly Expendature Info Successfully Saved");
		
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	
	/**
	 * Lists expenditure rows by id, with the same header-only GET as the income list.
	 */
	@GetMapping("/expendature/list")
	public ResponseEntity<Map<String,Object>> getExpList(@RequestParam("id") String id) {
		
		String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/finance/expenditure/list?id={id}";
		
		UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();

		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		
		List<MonthlyExpenditureDtoRetail> monthlyExpList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<MonthlyExpenditureDtoRetail>>() {
				},
				Collections.singletonMap("id", id)).getBody();
		
		
		Map<String,Object> resultMap = new HashMap<>();
		resultMap.put("monthlyExpList", monthlyExpList);
		resultMap.put("successMsg", "Data Gotten!");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	

}
