/*
 * Relays repayment text for a corporate record between this web layer and a remote corporate
 * service over HTTP. saveRePayment builds a RepaymentDto from the request parameters and the
 * logged-in user, stamps audit fields, posts it to the service's save endpoint and wraps the
 * returned DTO with a message in a map. get forwards gid to the service's get endpoint and returns
 * the DTO it receives. Both methods share the injected RestTemplate and base URL, and the class
 * keeps no state between calls.
 */
package com.miterex.corporate.rePayment;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/corporate/rePayment")
public class RepaymentController {

	/**
	 * Each endpoint path is appended to this base URL, so a trailing slash here yields a double
	 * slash in every URL.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE;
	
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * All three parameters are required. cid must parse as an int, or Integer.parseInt throws
	 * NumberFormatException before any remote call is made.
	 */
	@PostMapping(value = "/save")
	public ResponseEntity<Map<String, Object>> saveRePayment(@RequestParam("ckdata") String ckdata,@RequestParam("cid") String cid,@RequestParam("id") String id) {
		Map<String, Object> resultMap = new HashMap<>();
		// The principal is cast to UserPrincipal, and its id serves as both the audit user and the
		// user-id header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		RepaymentDto rePayment = new RepaymentDto();
		GeneralInfo generalInfo =new GeneralInfo();
		generalInfo.setCorporateId(Integer.parseInt(cid));
		rePayment.setGeneralInfo(generalInfo);
		rePayment.setRePaymentText(ckdata);
		rePayment.setId(id);
		// Modified fields are stamped when id is non-null and created fields otherwise; for
		// example, id "7" sets only modifiedBy and modifiedDate.
		if(rePayment.getId()!=null) {
			rePayment.setModifiedBy(String.valueOf(user.getId()));
			rePayment.setModifiedDate(new Date());
		}else {
			rePayment.setCreatedBy(String.valueOf(user.getId()));
			rePayment.setCreatedDate(new Date());	
		}
		String entryPoint = CORPORATE + "/api/corporate/rePayment/save";
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The body is the String returned by jsonHandler.convertToJSON, so the DTO is serialized
		// here rather than by RestTemplate's converters.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(rePayment), header);
		// Nothing in this method catches exceptions, so any HTTP or connection error from the
		// service propagates to the caller.
		RepaymentDto rePayments = template.exchange(entryPoint, HttpMethod.POST, req, RepaymentDto.class).getBody();
		resultMap.put("rePayment", rePayments);
		resultMap.put("successMsg", "Successfully Saved.");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
	@GetMapping(value = "/get")
	@ResponseBody
	public RepaymentDto get(@RequestParam("gid") String gid) {
		// gid is passed as a URI variable so it gets encoded
		String endPoint = CORPORATE + "/api/corporate/rePayment/get?gid={gid}";
		RepaymentDto rePayment = new RepaymentDto();
		try {
			rePayment = template.exchange(endPoint, HttpMethod.GET, null, RepaymentDto.class, gid).getBody();
		} catch (Exception e) {
			// Failures are only printed, so the caller receives the empty DTO created above
			// instead of an error.
			e.printStackTrace();
		}
		return rePayment;
	}

	

}
