/*
 * Forwards service-info requests to the retail API and returns its replies. The save handler reads
 * the logged-in user from the security context, stamps the DTO as created or modified by that
 * user, and then posts it with a user-id header. Any failure during the post becomes a 500
 * response with an error message. The two lookup handlers pass their query values through to GET
 * endpoints and return the response body directly.
 */
package com.miterex.retail.customerinforetail.serviceinforetail;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping(value = "/retail/customer-info/service-info")
public class ServiceInfoController {
	/**
	 * Base address of the retail API. Every endpoint path below is appended to it, so it should
	 * not end with a slash.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping(value = "/save")
	public ResponseEntity<Map<String, Object>> saveServiceInfo(@RequestBody ServiceInfoRetailDto serviceInfoRetailDto,
			HttpServletRequest request) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		LoanGeneralInfoDTO loanGeneralInfoDTO = new LoanGeneralInfoDTO();
		// Long.parseLong throws NumberFormatException when loanGenId is null or not numeric. This
		// runs before the try block, so that error escapes the handler instead of producing the
		// errorMsg response.
		loanGeneralInfoDTO.setId(Long.parseLong(serviceInfoRetailDto.getLoanGenId()));
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// A null id marks a new record and gets creation stamps. A non-null id is treated as an
		// update and gets modification stamps, so the remote side can tell the two cases apart.
		if (serviceInfoRetailDto.getId() != null) {
			serviceInfoRetailDto.setModifiedBy(Long.toString(user.getId()));
			serviceInfoRetailDto.setModifiedDate(new Date());
		} else {
			serviceInfoRetailDto.setCreatedBy(Long.toString(user.getId()));
			serviceInfoRetailDto.setCreatedDate(new Date());
		}
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The acting user's id travels in a user-id header alongside the JSON body.
		headers.set("user-id", String.valueOf(user.getId()));
		HttpEntity<ServiceInfoRetailDto> reqHttpEntity = new HttpEntity<ServiceInfoRetailDto>(serviceInfoRetailDto,
				headers);
		// RestTemplate fills the URI variables by position from the trailing exchange arguments:
		// the username, then the module, then the caller's remote IP address.
		String entryPoint = RETAIL_BASE_URL
				+ "/api/retail/borrower/service/save?userName={userName}&moduleName={moduleName}&system_ip={systemIp}";
		ServiceInfoRetailDto serviceInfoRetailInfo = new ServiceInfoRetailDto();
		try {
			serviceInfoRetailInfo = template.exchange(entryPoint, HttpMethod.POST, reqHttpEntity,
					ServiceInfoRetailDto.class, user.getUsername(), user.getModule(), request.getRemoteAddr())
					.getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception lands here, including the HttpClientErrorException or
			// HttpServerErrorException that RestTemplate's default error handler raises for 4xx
			// and 5xx replies. The caller therefore sees a single generic 500 response.
			resultMap.put("errorMsg", "Service Info could not be saved.");
			return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.INTERNAL_SERVER_ERROR);
		}
		// The saved DTO returned by the remote service is echoed back, so the client can pick up a
		// newly assigned id.
		resultMap.put("serviceRetailInfo", serviceInfoRetailInfo);
		resultMap.put("successMsg", "Service Info Successfully Saved.");
		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}

	@GetMapping("/getByCusCode")
	@ResponseBody
	public ServiceInfoRetailDto getByCusCode(@RequestParam("code") String cusCode) {
		// There is no try block here, so a remote error propagates out of the handler. The URI
		// template encodes cusCode before sending.
		return this.template
				.exchange(this.RETAIL_BASE_URL + "/api/retail/borrower/service/getServiceinfoByCusCode?cusCode={cusCode}",
						HttpMethod.GET, null, ServiceInfoRetailDto.class, cusCode)
				.getBody();
	}

	@GetMapping("/customer-id/applicant-number")
	@ResponseBody
	public ServiceInfoRetailDto getByCustomerIdAndApplicantNumber(@RequestParam("cusId") Long customerId,
			@RequestParam("applicantNum") Long applicantNum) {
		String url = this.RETAIL_BASE_URL.concat("/api/retail/borrower/service/customer-id/applicant-number");

		// Plain concatenation works because both parameters are Longs and need no URL encoding.
		// Both are required request parameters by default.
		url = url.concat("?cusId=").concat(String.valueOf(customerId)).concat("&applicantNum=")
				.concat(String.valueOf(applicantNum));

		return this.template.exchange(url, HttpMethod.GET, null, ServiceInfoRetailDto.class).getBody();
	}
}
