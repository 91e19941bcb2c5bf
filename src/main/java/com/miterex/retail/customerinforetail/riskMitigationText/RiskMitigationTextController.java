/*
 * Forwards the risk-mitigation text of a loan record to the retail service, following the same
 * pattern as the risk-faced controller. Saving fills a DTO from the form fields, adds creation or
 * modification audit data from the current user and POSTs it as JSON. Reads fetch by record id
 * alone or by record id and applicant number. The class is a plain @Controller, so each GET needs
 * @ResponseBody to have its DTO serialized.
 */
package com.miterex.retail.customerinforetail.riskMitigationText;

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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/consumer/riskMitigationText")
public class RiskMitigationTextController {
	/**
	 * The retail service base URL from configuration; each forwarded path is appended to it.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler JsonHandler;

	@PostMapping("/save")
	public ResponseEntity<Map<String, Object>> saveRePayment(@RequestParam("ckdata") String ckdata,
			@RequestParam("cid") String cid, @RequestParam("applicantNumber") int applicantNumber,
			@RequestParam("id") String id) {
		Map<String, Object> resultMap = new HashMap<>();
		// A principal of any type other than UserPrincipal makes this cast throw before any work
		// is done.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		LoanGeneralInfoDTO generalInfo = new LoanGeneralInfoDTO();
		// A non-numeric cid fails here with NumberFormatException, so nothing is posted.
		generalInfo.setId(Long.valueOf(cid));

		RiskMitigationTextDto dto = new RiskMitigationTextDto();
		dto.setId(id);
		dto.setRiskMitigationText_txt(ckdata);
		dto.setApplicantNumber(applicantNumber);
		dto.setGeneralInfo(generalInfo);
		// An id of null or "" means create and sets createdBy and createdDate; any non-empty id
		// means update and sets the modified fields only.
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
		String entryPoint = RETAIL_BASE_URL + "/api/consumer/riskMitigationText/save?userId="
				+ user.getId() + "&username=" + user.getUsername();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The user id goes in this header as well as in the userId query parameter.
		headers.set("user-id", String.valueOf(user.getId()));
		HttpEntity<RiskMitigationTextDto> reqHttpEntity = new HttpEntity<>(dto, headers);
		// A failed POST is not caught, so the error reaches the caller and the success entry in
		// resultMap is never sent.
		RiskMitigationTextDto result = template.exchange(entryPoint, HttpMethod.POST, reqHttpEntity,
				RiskMitigationTextDto.class).getBody();
		resultMap.put("riskMitigationText", result);
		resultMap.put("successMsg", "Successfully Saved Risk Mitigation.");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}

	@GetMapping("/get")
	@ResponseBody
	public RiskMitigationTextDto get(@RequestParam("gid") String gid) {

		// RestTemplate expands {gid} from the extra argument passed to exchange.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/riskMitigationText/get?gid={gid}"
				;

		// If the remote call throws, the exception is only printed and this empty DTO is returned,
		// so callers see blank fields rather than an error status.
		RiskMitigationTextDto riskMitigationText = new RiskMitigationTextDto();
		try {
			riskMitigationText = template.exchange(endPoint, HttpMethod.GET, null,
					RiskMitigationTextDto.class, gid).getBody();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return riskMitigationText;
	}
	@GetMapping("/get/applicant-number")
	@ResponseBody
	public RiskMitigationTextDto getByApplicantNumber(@RequestParam("gid") String gid,@RequestParam("applicantNumber") int applicantNumber) {

		// The two template variables are filled by position from gid and then applicantNumber.
		String endPoint = RETAIL_BASE_URL + "/api/consumer/riskMitigationText/get/applicant-number?gid={gid}&applicantNumber={applicantNumber}"
				;

		// Like get, an exception leaves this empty DTO as the returned value.
		RiskMitigationTextDto entity = new RiskMitigationTextDto();
		try {
			entity = template.exchange(endPoint, HttpMethod.GET, null,
					RiskMitigationTextDto.class, gid, applicantNumber).getBody();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return entity;
	}
}
