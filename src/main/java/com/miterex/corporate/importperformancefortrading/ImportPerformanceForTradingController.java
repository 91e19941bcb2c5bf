/*
 * Accepts import-performance trading rows from a form and relays them to the corporate service,
 * and fetches trading records for one customer from the SEBL service. The save handler builds one
 * record per entry in the banks array. It stamps each record with the corporate id, the logged-in
 * user's id and the current time, posts the list as JSON with a user-id header, and wraps the
 * returned records with a success message in an HTTP 200 response. The list handler returns an
 * empty list when the remote call throws.
 */
package com.miterex.corporate.importperformancefortrading;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping("/corporate/trading")
public class ImportPerformanceForTradingController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;

	/**
	 * Each array parameter has a single-space default, so an absent field binds instead of
	 * rejecting the request. Only cid has no default and must be present.
	 */
	@PostMapping("/save")
	public ResponseEntity<Map<String, Object>> savetrading(@RequestParam("cid") String cid,	
			@RequestParam(value = "banks",defaultValue = " ") String[] banks,
			@RequestParam(value = "year", defaultValue = " ") String[] year,
			@RequestParam(value = "lcopen_no", defaultValue = " ") String[] lcopen_no, 
			@RequestParam(value = "lcopoen_amount", defaultValue = " ") String[] lcopoen_amount,
			@RequestParam(value = "docsretired_no", defaultValue = " ") String[] docsretired_no, 
			@RequestParam(value = "docsretired_amount", defaultValue = " ") String[] docsretired_amount,
			@RequestParam(value = "amountof_lc", defaultValue = " ") String[] amountof_lc, 
			@RequestParam(value = "remarks", defaultValue = " ") String[] remarks, 
			@RequestParam(value = "fetch_type", defaultValue = " ") String[] fetch_type) {
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		List<ImportPerormanceFortTrading> importPerormanceFortTradingList = new LinkedList<>();
		   // banks drives the loop count. Every other array must hold at least banks.length
		   // entries, because each is read at index i with no bounds check and a shorter one
		   // throws ArrayIndexOutOfBoundsException.
		   for(int i = 0 ; i < banks.length; i++) {
			   ImportPerormanceFortTrading importPerormanceFortTrading = new ImportPerormanceFortTrading();
				
				// Only the corporate id is set here, and a non-numeric cid throws
				// NumberFormatException on the first pass. If banks is empty the loop never runs,
				// so cid is never parsed and an empty list is posted.
				GeneralInfo generalInfo = new GeneralInfo();
				generalInfo.setCorporateId(Integer.parseInt(cid));
				importPerormanceFortTrading.setGeneralInfo(generalInfo);
				importPerormanceFortTrading.setBanks(banks[i]);
				importPerormanceFortTrading.setYear(year[i]);
				importPerormanceFortTrading.setLcopen_no(lcopen_no[i]);
				importPerormanceFortTrading.setLcopoen_amount(lcopoen_amount[i]);
				importPerormanceFortTrading.setDocsretired_no(docsretired_no[i]);
				importPerormanceFortTrading.setDocsretired_amount(docsretired_amount[i]);
				importPerormanceFortTrading.setAmountof_lc(amountof_lc[i]);
				importPerormanceFortTrading.setRemarks(remarks[i]);
				importPerormanceFortTrading.setFetch_type(fetch_type[i]);

				// The creator and creation time are set per record at build time, so records saved
				// in one request share the same user but can differ slightly in timestamp.
				importPerormanceFortTrading.setCreatedBy(String.valueOf(user.getId()));
				importPerormanceFortTrading.setCreatedDate(new Date());
				importPerormanceFortTradingList.add(importPerormanceFortTrading);
		   }		
			Map<String, Object> resultMap = new HashMap<>();

			final String entryPoint = CORPORATE_BASE_URL + "/api/corporate/trading/save";
			final HttpHeaders header = JsonHandler
					.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			
			HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(importPerormanceFortTradingList), header);
			// The corporate service replies with a list of trading records, which is returned to
			// the client under the tradings key.
			List<ImportPerormanceFortTrading> tradings = template.exchange(entryPoint, HttpMethod.POST, req,
					new ParameterizedTypeReference<List<ImportPerormanceFortTrading>>() {
					}).getBody();
			resultMap.put("tradings", tradings);
			// The success message is fixed and is added whenever the exchange returns without
			// throwing, whatever the reply contains.
			resultMap.put("successMsg", "Import Performance Trading info Successfully Saved.");
			
			return new ResponseEntity<>(resultMap, HttpStatus.OK);

	}
	

	@GetMapping("/sebl/list")
	@ResponseBody
	public List<ImportPerormanceFortTrading> seblList(@RequestParam("customerID") String customerID) {
		// Only customerID narrows this lookup; it is appended to the query string as given, with
		// no date range.
		final String endPoint=SEBL_BASE_URL+"/sebl/import/performance/trading/list?customerID="+customerID;
		List<ImportPerormanceFortTrading> importPerormanceFortTradings=new ArrayList<>();
		try {
			importPerormanceFortTradings = template.exchange(endPoint, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<ImportPerormanceFortTrading>>() {
					}).getBody();
		}catch (Exception e) {
			// The error is printed and the empty list created above is returned in place of a
			// result.
			e.printStackTrace();
		}
		return importPerormanceFortTradings;
	}
}
