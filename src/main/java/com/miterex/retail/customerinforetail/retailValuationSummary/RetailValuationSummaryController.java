/*
 * Relays valuation summary reads and saves to the retail service at a configured base URL through
 * the shared RestTemplate. get checks and encodes the customer id into the path and returns an
 * empty DTO on any failure. save stamps the creator from the authenticated principal, posts the
 * DTO as JSON with a user-id header, and returns the remote boolean, or false on failure.
 */
package com.miterex.retail.customerinforetail.retailValuationSummary;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/retail/valuation-summary")
public class RetailValuationSummaryController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/get")
	public RetailValuationSummaryDto get(@RequestParam(value = "cid") String cid) {
		try {
			// Path encoding leaves "." and ".." unchanged, so they could be resolved as path
			// navigation; the exception is caught below and yields an empty DTO.
			if (cid == null || cid.equals(".") || cid.equals("..")) {
				throw new IllegalArgumentException("Invalid customer id");
			}
			// Reserved characters are escaped so the id stays one segment, e.g. "12/34" becomes
			// "12%2F34".
			URI endpoint = URI.create(RETAIL_BASE_URL + "/api/retail/valuation-summary/" + UriUtils.encodePathSegment(cid, "UTF-8"));
			RetailValuationSummaryDto result = template.exchange(endpoint, HttpMethod.GET, null, RetailValuationSummaryDto.class).getBody();
			// An empty response body arrives as null, so a successful call still returns a DTO
			// with a non-null childList.
			if (result == null) {
				result = new RetailValuationSummaryDto();
			}
			if (result.getChildList() == null) {
				result.setChildList(new ArrayList<>());
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including HTTP errors, returns a fresh DTO whose childList is left
			// null.
			return new RetailValuationSummaryDto();
		}

	}

	@PostMapping("/save")
	public boolean save(@RequestBody RetailValuationSummaryDto entity) {
		String endpoint = RETAIL_BASE_URL + "/api/retail/valuation-summary/save";
		// This cast sits outside the try, so a principal of another type throws to the caller
		// instead of returning false.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		try {
			// Creator fields are always overwritten here, so values sent by the client are
			// discarded.
			entity.setCreatedBy(String.valueOf(user.getId()));
			entity.setCreatedDate(new Date());

			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(entity), header);

			// A null response body fails on unboxing, and the catch turns that into false.
			boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
