/*
 * Forwards the risk-faced-by-the-party text of a loan record to the retail service and returns
 * that service's answer. Saving builds a DTO from form parameters, stamps audit fields from the
 * logged-in user and POSTs it as JSON. The two reads differ only in whether an applicant number
 * narrows the lookup. All calls share the injected RestTemplate and the configured base URL.
 */
package com.miterex.retail.customerinforetail.riskFacedByTheParty;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/consumer/riskFacedByTheParty")
public class RiskFacedByThePartyController {

	/**
	 * Base URL of the retail service, taken from configuration; each endpoint appends its own path
	 * to it unchanged.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler JsonHandler;

	@PostMapping("/save")
	public ResponseEntity<Map<String, Object>> saveRePayment(@RequestParam("textData") String textData,
			@RequestParam("gid") String gid, @RequestParam("applicantNumber") int applicantNumber,
			@RequestParam("id") String id) {
		Map<String, Object> resultMap = new HashMap<>();
		// The principal is cast to UserPrincipal, so the request must be authenticated with that
		// type; its id feeds the audit fields, the query string and the user-id header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// Only the id is set, which is enough to link the DTO to its general-info record;
		// Long.valueOf throws NumberFormatException on a non-numeric gid before anything is sent.
		LoanGeneralInfoDTO generalInfoDTO = new LoanGeneralInfoDTO();
		generalInfoDTO.setId(Long.valueOf(gid));

		RiskFacedByThePartyDto dto = new RiskFacedByThePartyDto();
		dto.setId(id);
		dto.setRiskFacedByTheParty_txt(textData);
		dto.setApplicantNumber(applicantNumber);
		dto.setGeneralInfo(generalInfoDTO);
		// A null or empty id marks a new record and gets creation fields; any other id, for
		// example "42", is treated as an update and gets modification fields instead.
		if (dto.getId() == null) {
			dto.setCreatedBy(String.valueOf(user.getId()));
			dto.setCreatedDate(new Date());
		} else if (dto.getId().isEmpty()) {
			dto.setCreatedBy(String.valueOf(user.getId()));
			dto.setCreatedDate(new Date());
		} else {
			dto.setModifiedBy(String.valueOf(user.getId()));
			dto.setModifiedDate(new Date());
		}
		// The user is sent both in the query string here and in the user-id header below.
		String entryPoint = RETAIL_BASE_URL + "/api/consumer/riskFacedByTheParty/save?userId="
				+ user.getId() + "&username=" + user.getUsername();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("user-id", String.valueOf(user.getId()));
		HttpEntity<RiskFacedByThePartyDto> reqHttpEntity = new HttpEntity<>(dto, headers);
		// The POST is not inside a try block, so a failed call propagates to the caller and the
		// success message is never returned.
		RiskFacedByThePartyDto riskFacedByThePartys = template
				.exchange(entryPoint, HttpMethod.POST, reqHttpEntity,
						RiskFacedByThePartyDto.class)
				.getBody();
		resultMap.put("riskFacedByTheParty", riskFacedByThePartys);
		resultMap.put("successMsg", "Successfully Saved Risk Faced by the Party.");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}

	@GetMapping("/get")
	public RiskFacedByThePartyDto get(@RequestParam("gid") String gid) {

		// {gid} is a URI template variable that RestTemplate fills from the trailing exchange
		// argument.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/riskFacedByTheParty/get?gid={gid}"
				;

		// An empty DTO is the fallback: if the call throws, the stack trace is printed and this
		// all-null object is returned instead of an error.
		RiskFacedByThePartyDto riskFacedByTheParty = new RiskFacedByThePartyDto();
		try {
			riskFacedByTheParty = template.exchange(endPoint, HttpMethod.GET, null,
					RiskFacedByThePartyDto.class, gid).getBody();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return riskFacedByTheParty;
	}
	@GetMapping("/get/applicant-number")
	public RiskFacedByThePartyDto getByApplicantNumber(@RequestParam("gid") String gid,@RequestParam("applicantNumber") int applicantNumber) {

		// Template variables are filled by position, so the trailing arguments must stay in the
		// order gid, applicantNumber.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/riskFacedByTheParty/get/applicant-number?gid={gid}&applicantNumber={applicantNumber}"
				;

		// Same fallback as the plain get: any exception leaves this empty DTO as the result.
		RiskFacedByThePartyDto riskFacedByTheParty = new RiskFacedByThePartyDto();
		try {
			riskFacedByTheParty = template.exchange(endPoint, HttpMethod.GET, null,
					RiskFacedByThePartyDto.class, gid, applicantNumber).getBody();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return riskFacedByTheParty;
	}
}
