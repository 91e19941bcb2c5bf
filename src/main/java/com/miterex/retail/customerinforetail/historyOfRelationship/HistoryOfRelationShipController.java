/*
 * Relays relationship-history saves and reads to the retail service. Save stamps created or
 * modified fields with the logged-in user's id, then posts the DTO with a user-id header; get
 * fetches one record by cid.
 */
package com.miterex.retail.customerinforetail.historyOfRelationship;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/consumer/history-of-relationship")
public class HistoryOfRelationShipController {
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@ResponseBody
	@PostMapping("/save")
	public HistoryOfRelationShipDto save(@RequestBody HistoryOfRelationShipDto reqEntity) {
		try {

			String endpoint = RETAIL_BASE_URL + "/api/retail/history-of-relationship/save";
			// Throws if no authentication is present or the principal is not a UserPrincipal; the
			// catch rethrows it wrapped.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			// A non-null id means an update, so only the modified fields are set; otherwise only
			// the created fields are set.
			if (reqEntity.getId() != null) {
				reqEntity.setModifiedBy(String.valueOf(user.getId()));
				reqEntity.setModifiedDate(new Date());
			} else {
				reqEntity.setCreatedBy(String.valueOf(user.getId()));
				reqEntity.setCreatedDate(new Date());
			}

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("user-id", String.valueOf(user.getId()));
			// Unlike the guarantor save, the DTO object itself is passed, and RestTemplate's
			// converter serialises it for the JSON content type set above.
			HttpEntity<HistoryOfRelationShipDto> reqHttpEntity = new HttpEntity<>(reqEntity, headers);
			return template.exchange(endpoint, HttpMethod.POST, reqHttpEntity,HistoryOfRelationShipDto.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	@GetMapping("/get")
	public HistoryOfRelationShipDto getExpenditure(@RequestParam("cid") String cid) {
		try {
			// "." and ".." are refused because as a path segment they would be dot segments that
			// URL resolution could collapse.
			if (".".equals(cid) || "..".equals(cid)) {
				throw new IllegalArgumentException("Invalid cid");
			}
			// The cid is encoded as one segment, so cid 7 gives the base plus
			// /api/retail/history-of-relationship/7.
			URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
					.path("/api/retail/history-of-relationship")
					.pathSegment(cid)
					.build()
					.encode()
					.toUri();
			HistoryOfRelationShipDto result = template.exchange(endpoint, HttpMethod.GET, null, HistoryOfRelationShipDto.class).getBody();
			return result;
		} catch (Exception e) {
			// Failures are printed and swallowed, so the client gets null as an empty body.
			e.printStackTrace();
		}
		return null;
	}

}
