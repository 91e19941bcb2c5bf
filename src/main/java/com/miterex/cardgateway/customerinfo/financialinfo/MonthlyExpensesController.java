/*
 * Forwards list, save, edit, delete and view calls for monthly expenses to a card service whose
 * root is CARD_BASE_URL, using the shared RestTemplate. Every handler first casts the
 * authenticated principal to UserPrincipal and puts its id in a user-id header built by
 * JsonHandler. It then exchanges with the remote endpoint and wraps the returned body in a 200
 * response. Save also stamps audit fields before sending the DTO as JSON. The injected template,
 * JsonHandler and base URL are the only state the handlers share.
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

/**
 * Handlers return ResponseEntity, so Spring writes the map or list as the response body rather
 * than resolving a view.
 */
@Controller
@RequestMapping("/card/customer-info/monthlyExpenses")
public class MonthlyExpensesController {
	
	/**
	 * Each remote URL below is built by prefixing this value, so it must not end with a slash that
	 * would double the path separator.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * No method is set on this mapping, so any HTTP method reaches list.
	 */
	@RequestMapping(value="/list")
	public ResponseEntity<List<MonthlyExpensesDto>> list(@RequestParam(value="cardId",required=true)String cardId){

		// RestTemplate fills {cardId} from the map passed to exchange.
		final String endpoint = CARD_BASE_URL+"/api/card/monthlyExpenses/list?cardId={cardId}";
		// Precondition: the request is authenticated with a UserPrincipal; any other principal
		// type makes this cast throw ClassCastException.
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The anonymous subclass keeps the generic type List<MonthlyExpensesDto> so the JSON array
		// is read into DTOs rather than maps.
		ParameterizedTypeReference<List<MonthlyExpensesDto>> typeRef = new ParameterizedTypeReference<List<MonthlyExpensesDto>>() {
        };
       List<MonthlyExpensesDto> list = template
               .exchange(endpoint, HttpMethod.GET, req, typeRef,Collections.singletonMap("cardId", cardId)).getBody();
    
	// The caller always sees status 200 here, whatever status the remote call itself returned.
	return new ResponseEntity<>(list, HttpStatus.OK);
	}
	
	
	@PostMapping(value="/save",consumes=MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String, Object>> saveLiability(@RequestBody MonthlyExpensesDto monthlyExpensesDto,
            HttpServletRequest request) throws IOException{
		
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The user name, module and client address travel as query parameters for the remote
		// side's audit, not inside the JSON body.
		final String entryPoint = CARD_BASE_URL+"/api/card/monthlyExpenses/save?"
				+ "userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A non-null id means an update: a DTO with id 7 gets modifiedBy and modifiedDate, while
		// one with a null id gets createdBy and createdDate.
		if(monthlyExpensesDto.getMonthlyExpensesId()!=null)
		{
			monthlyExpensesDto.setModifiedBy(String.valueOf(user.getId()));
			monthlyExpensesDto.setModifiedDate(new Date());
		}
		else {
			
			monthlyExpensesDto.setCreatedBy(String.valueOf(user.getId()));
			monthlyExpensesDto.setCreatedDate(new Date());
		}
	
		// Serialising after the stamps are set means the audit values are part of the posted JSON.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(monthlyExpensesDto), header);
		
		MonthlyExpensesDto savedDto = 
				template.exchange(entryPoint, HttpMethod.POST, req, MonthlyExpensesDto.class).getBody();
		
		Map<String, Object> resultMap = new HashMap<>();
		// The caller reads the saved record under this key; a null body from the remote call is
		// stored as null.
		resultMap.put("monthlyExpensesSaveList", savedDto);
		resultMap.put("successMsg","Monthly Expenses Successfully Saved!");
		return new ResponseEntity<>(resultMap,HttpStatus.OK);
	}
	
	@GetMapping(value="/edit")
	public ResponseEntity<Map<String, Object>> edit(@RequestParam(value="monthlyExpensesId",required=true) Long monthlyExpensesId) {

		// View builds this same remote URL, so both handlers fetch the record the same way.
		final String endPoint=CARD_BASE_URL+"/api/card/monthlyExpenses/edit?id={monthlyExpensesId}";
		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		
		MonthlyExpensesDto monthlyExpensesDto=template
	               .exchange(endPoint, HttpMethod.GET, req, MonthlyExpensesDto.class,Collections.singletonMap("monthlyExpensesId", monthlyExpensesId)).getBody();
		// The record goes under the key monthlyExpensesEditList, and the message is fixed text
		// unrelated to what the remote call returned.
		parentResultmap.put("monthlyExpensesEditList", monthlyExpensesDto);
		parentResultmap.put("successMsg","Data Gotten");
		return new ResponseEntity<>(parentResultmap,HttpStatus.OK);
	}
	
	@GetMapping(value="/delete")
	public ResponseEntity<Map<String, Object>> delete(@RequestParam(value="monthlyExpensesId",required=true) Long monthlyExpensesId,
			HttpServletRequest request){
		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The id and the audit values are concatenated straight into the query string here, unlike
		// edit and view, which use a {placeholder}.
		final String endPoint=CARD_BASE_URL+"/api/card/monthlyExpenses/delete?id="+monthlyExpensesId+"&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// Delete is issued as a GET on the remote service, and whatever record it returns is
		// passed back to the caller.
		MonthlyExpensesDto monthlyExpensesDto=template
	               .exchange(endPoint, HttpMethod.GET, req, MonthlyExpensesDto.class,Collections.singletonMap("monthlyExpensesId", monthlyExpensesId)).getBody();
		parentResultmap.put("monthlyExpensesDeleteList", monthlyExpensesDto);
		parentResultmap.put("successMsg","Data Deleted");
		return new ResponseEntity<>(parentResultmap,HttpStatus.OK);
	}
	
	@GetMapping(value="/view")
	public ResponseEntity<Map<String, Object>> view(@RequestParam(value="monthlyExpensesId",required=true) Long monthlyExpensesId) {
		// Same remote call as edit; only the response key monthlyExpensesViewList differs.
		final String endPoint=CARD_BASE_URL+"/api/card/monthlyExpenses/edit?id={monthlyExpensesId}";
		Map<String, Object> parentResultmap = new HashMap<>();
		UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		MonthlyExpensesDto monthlyExpensesDto=template
	               .exchange(endPoint, HttpMethod.GET, req, MonthlyExpensesDto.class,Collections.singletonMap("monthlyExpensesId", monthlyExpensesId)).getBody();
		parentResultmap.put("monthlyExpensesViewList", monthlyExpensesDto);
		parentResultmap.put("successMsg","Data Gotten");
		return new ResponseEntity<>(parentResultmap,HttpStatus.OK);
	}
}
