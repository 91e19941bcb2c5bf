/*
 * Forwards reads and saves of an annexure lease-request record to a retail service whose base URL
 * comes from configuration. The get method fetches the record by cid and makes sure both child
 * lists are non-null. The save method stamps the creator and date from the signed-in user,
 * serializes the record with JsonHandler and posts it with a user-id header. Both methods catch
 * exceptions: get then returns an empty DTO and save returns false.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLeasReqRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/consumer/annexure/one/particular/lease/requested")
public class AnnexOnePartiLeasReqRetailController {
	@Value("${lms.services.module.retail.api.base-url}")
	private String	RETAIL_BASE_URL;
	@Autowired
	private RestTemplate	template;
	@Autowired
	private JsonHandler		jsonHandler;
	
	@GetMapping("/get")
	public AnnexOnePartiLeasReqRetailDto get(@RequestParam(value = "cid") String cid) {
		try {
			// The cid is added to the path as its last segment, so cid "42" requests
			// ".../lease/requested/42".
			final String URL = RETAIL_BASE_URL + "/api/annexure/one/particular/lease/requested/" + cid;
			AnnexOnePartiLeasReqRetailDto result = template.exchange(URL, HttpMethod.GET, null, AnnexOnePartiLeasReqRetailDto.class).getBody();
			// These null checks let callers loop over both child lists without testing for null,
			// even when the service sends no body.
			if (result == null)  result = new AnnexOnePartiLeasReqRetailDto();
			if (result.getChildListLeaseItems() == null) result.setChildListLeaseItems(new ArrayList<>());
			if (result.getChildListProCost() == null) result.setChildListProCost(new ArrayList<>());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return new AnnexOnePartiLeasReqRetailDto();
		}
	}
	@PostMapping("/save")
	public boolean save(@RequestBody AnnexOnePartiLeasReqRetailDto annexOnePartiLeasReqRetail) {
		final String URL = RETAIL_BASE_URL + "/api/annexure/one/particular/lease/requested/save";
		// The principal is read before the try block, so a missing authentication or a principal
		// that is not a UserPrincipal throws instead of returning false.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		try {
			// The creator and date are overwritten on the server side, whatever values the client
			// sent.
			annexOnePartiLeasReqRetail.setCreatedBy(String.valueOf(user.getId()));
			annexOnePartiLeasReqRetail.setCreatedDate(new Date());
			
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(annexOnePartiLeasReqRetail), header);
			// The Boolean body is unboxed to a primitive, so a null body throws and the catch
			// block returns false.
			boolean result = template.exchange(URL, HttpMethod.POST, req, Boolean.class).getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
