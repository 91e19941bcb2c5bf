/*
 * Fetches retail lookup lists and loan general-info records from the retail API over HTTP, and
 * posts general-info saves to it. Each method builds a URL from the configured base URL, calls the
 * shared RestTemplate and returns the response body as the matching DTO type. Only the save path
 * reads the signed-in user from the security context, stamps audit fields on the record and sends
 * a user-id header built by the JSON handler.
 */
package com.miterex.retail.GeneralInfo;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.generalinfo.NatureDto;
import com.miterex.retail.lookup.applicationtyper.ApplicationTypeDto;
import com.miterex.retail.lookup.customertyper.CustomerTypeRetailDto;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.requisition.RequisitionDto;
import com.miterex.retail.lookup.subloantype.SubLoanTypeDTO;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class RetailGeneralInfoService {

	/**
	 * Each request path below is appended to this value, so a trailing slash here would put a
	 * double slash into every URL.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * The anonymous ParameterizedTypeReference keeps the generic element type, so the JSON array
	 * is mapped to DTOs rather than maps; the other list lookups use the same pattern.
	 */
	public List<ApplicationTypeDto> getApplicationType() {
		return template
				.exchange(RETAIL_BASE_URL + "/api/retail/generalinfo/get_application_type", HttpMethod.GET, null,
						new ParameterizedTypeReference<List<ApplicationTypeDto>>() {
						})
				.getBody();

	}

	public List<LoanTypeDto> getLoanType() {
		return template
				.exchange(RETAIL_BASE_URL + "/api/retail/generalinfo/get_loan_type", HttpMethod.GET, null,
						new ParameterizedTypeReference<List<LoanTypeDto>>() {
						})
				.getBody();

	}

	/**
	 * The loan type id is sent as the encoded query parameter loanTypeId, so a value such as "a b"
	 * goes out as "a%20b".
	 */
	public List<SubLoanTypeDTO> getSubLoanTypeByLoanType(String loanTypeId) {
		return template
				.exchange(UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/generalinfo/get_subloan_type")
						.queryParam("loanTypeId", loanTypeId).build().encode().toUri(),
						HttpMethod.GET, null, new ParameterizedTypeReference<List<SubLoanTypeDTO>>() {
						})
				.getBody();

	}

	public List<CustomerTypeRetailDto> getcustomerType() {
		return template
				.exchange(RETAIL_BASE_URL + "/api/retail/generalinfo/get_customer_type", HttpMethod.GET, null,
						new ParameterizedTypeReference<List<CustomerTypeRetailDto>>() {
						})
				.getBody();

	}
	
	public List<NatureDto> getnopType() {
		return template
				.exchange(RETAIL_BASE_URL + "/api/retail/generalinfo/get_nop", HttpMethod.GET, null,
						new ParameterizedTypeReference<List<NatureDto>>() {
						})
				.getBody();

	}

	public LoanGeneralInfoDTO saveGenInfo(LoanGeneralInfoDTO generalInfo) {
		// Needs an authenticated request whose principal is a UserPrincipal; any other principal
		// type makes this cast throw before any request is sent.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		if (generalInfo.getLoanStatus() == null || generalInfo.getLoanStatus().isEmpty()) {
			generalInfo.setLoanStatus("Initiated");
		}
		// A null id marks a new record, which gets created-by and created-date; an existing id
		// gets modified-by and modified-date instead, and the other pair keeps whatever the caller
		// set.
		if (generalInfo.getId() == null) {
			generalInfo.setCreatedBy(String.valueOf(user.getId()));
			generalInfo.setCreatedDate(new Date());
		} else {
			generalInfo.setModifiedBy(String.valueOf(user.getId()));
			generalInfo.setModifiedDate(new Date());
		}
		// The caller's DTO has already been changed by the steps above when it is turned into the
		// JSON body.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(generalInfo), header);
		URI endPoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/generalinfo/save")
				.queryParam("userName", user.getUsername()).queryParam("moduleName", user.getModule()).build()
				.encode().toUri();

		// The response body replaces the local reference, so the caller gets the record as the
		// retail API returned it.
		generalInfo = template.exchange(endPoint, HttpMethod.POST, req, LoanGeneralInfoDTO.class).getBody();

		return generalInfo;
	}

	/**
	 * The id is sent under the query parameter name rdi.
	 */
	public LoanGeneralInfoDTO getLoanGenInfo(String genInfoId) {
		LoanGeneralInfoDTO loanGeneralInfo = template
				.exchange(UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/generalinfo/getGenInfoByrdi")
						.queryParam("rdi", genInfoId).build().encode().toUri(), HttpMethod.GET,
						null, LoanGeneralInfoDTO.class)
				.getBody();
		return loanGeneralInfo;
	}
	
	/**
	 * The requisition number is sent as the id query parameter to the requisition endpoint, not
	 * the general-info one.
	 */
	public RequisitionDto getRequsationInfo(String reqisationNumber) {
		RequisitionDto requisitionDto = template
				.exchange(UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/requisition/findbyReqNumber")
						.queryParam("id", reqisationNumber).build().encode().toUri(), HttpMethod.GET,
						null, RequisitionDto.class)
				.getBody();
		return requisitionDto;
	}

}
