/*
 * Sends CIB requisition reads and writes to the corporate module over HTTP through the shared
 * RestTemplate, using a base URL from configuration. Listing fetches one branch's records with a
 * GET request. Saving posts the DTO as JSON along with a user-id header. Both methods return the
 * response body as it arrives.
 */
package com.miterex.corporate.cibReq;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CibRequisitionService {

	
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private JsonHandler jsonHandler;

	public List<CibRequisitionDto> getListByBranch(String branchCode) {
	       
		// The ParameterizedTypeReference keeps the List element type, so the JSON array is read
		// into CibRequisitionDto objects rather than plain maps.
		ResponseEntity<List<CibRequisitionDto>> responseEntity = restTemplate.exchange(
				CORPORATE_BASE_URL + "/api/corporate/cibRequisition/list?branchCode="+branchCode,
				HttpMethod.GET, null,
				new ParameterizedTypeReference<List<CibRequisitionDto>>() {
				});

		return responseEntity.getBody();
	}

	// ---------------------Save----------------------------
	public boolean saveNew(CibRequisitionDto cibRequisitionDto, UserPrincipal user) {

		// The caller's numeric id travels as text in the header, so an id of 42 is sent as "42".
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cibRequisitionDto), header);

		ResponseEntity<Boolean> response = restTemplate.exchange(CORPORATE_BASE_URL + "/api/corporate/cibRequisition/save",
		HttpMethod.POST, req, boolean.class);

		 // The Boolean body is unboxed into the primitive return value.
		 return response.getBody();
	}
	
}
