/*
 * Acts as the client for the corporate backend's CIB requisition API: each method sends one
 * RestTemplate request to a path under the configured base URL and returns the deserialized body.
 * The list calls decode into CibRequisitionDto lists through a ParameterizedTypeReference, and the
 * forwarding calls return the backend's boolean. saveCibRecord posts the DTO as JSON with the
 * acting user's id in a header.
 */
package com.miterex.corporate.cibCellRequisition;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.cibReq.CibRequisitionDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CibCellRequisitionService {
	
	/**
	 * Every path below is appended to this value and starts with a slash.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private JsonHandler jsonHandler;

	
	public List<CibRequisitionDto> getAllPending() {
		// The anonymous ParameterizedTypeReference keeps the generic List<CibRequisitionDto> type,
		// so RestTemplate decodes each element as a CibRequisitionDto rather than as a generic
		// map.
		return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/list", HttpMethod.GET, null,
				new ParameterizedTypeReference<List<CibRequisitionDto>>() {}).getBody();
	}
	
	public boolean saveCibRecord(CibRequisitionDto cibRequisitionDto,UserPrincipal user) {
	
			// The acting user's id travels in a user-id header, not in the JSON body.
			HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(cibRequisitionDto), header);
			return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/update", HttpMethod.POST, req,
					boolean.class).getBody();

}
	
	public boolean forwardToBCO(Long id) {
		return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/forwardToBCO?id="+id, HttpMethod.GET, null,
				boolean.class).getBody();
}
	
	public boolean forwardToHOB(Long id) {
		return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/forwardToHOB?id="+id, HttpMethod.GET, null,
				boolean.class).getBody();
}
	/**
	 * branchCode is appended to the query string exactly as given.
	 */
	public List<CibRequisitionDto> getPendingListHOB(String branchCode){
		return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/getPendingListHOB?branchCode="+branchCode, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<CibRequisitionDto>>() {}).getBody();
	}
	
	public boolean hobForwardToBCO(Long id) {
		return restTemplate.exchange(CORPORATE_BASE_URL + "/api/cibcell/requisition/hobForwardToBCO?id="+id, HttpMethod.GET, null,
				boolean.class).getBody();
	}
	/**
	 * This lookup uses the /api/corporate/cibRequisition path, not the cibcell path used by the
	 * other methods in this class.
	 */
	public CibRequisitionDto get(long id) {
		 return restTemplate.exchange(CORPORATE_BASE_URL + "/api/corporate/cibRequisition/get?id=" + id, HttpMethod.GET, null,
		          CibRequisitionDto.class).getBody();
		 }
}
