/*
 * Relays guarantor requests through the shared RestTemplate to a retail service whose base URL
 * comes from configuration. Save stamps audit fields with the logged-in user's id and posts the
 * wrapper as JSON with a user-id header. Get builds a per-loan path, and the third endpoint relays
 * a relation list unchanged.
 */
package com.miterex.retail.customerinforetail.guarantorInfoConsumer;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.relationWithTheParty.RelationWithThePartyDto;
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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/retail/guarantor/information/consumer")
public class GuarantorInfoConsumerController {
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public GuarantorInfoConsumerWrapper save(@RequestBody GuarantorInfoConsumerWrapper req) {
		try {
			String endpoint = RETAIL_BASE_URL + "/api/retail/guarantor/info/consumer/save";

			// Throws if no authentication is present or its principal is not a UserPrincipal; the
			// catch below rethrows this as a RuntimeException.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			for (GuarantorInfoConsumer dto : req.getGuarantorInfoConsumerList()) {
				// Only the parent's id picks the branch, so a new child added to an existing
				// parent gets modified fields, not created ones.
				if (dto.getId() == null) {
					dto.setCreatedDate(new Date());
					dto.setCreatedBy(String.valueOf(user.getId()));
					if (dto.getChildList() != null) {
						for (GuarantorInfoConsumerChild child : dto.getChildList()) {
							child.setCreatedDate(new Date());
							child.setCreatedBy(String.valueOf(user.getId()));
						}
					}
				} else {
					dto.setModifiedBy(String.valueOf(user.getId()));
					dto.setModifiedDate(new Date());
					if (dto.getChildList() != null) {
						for (GuarantorInfoConsumerChild child : dto.getChildList()) {
							child.setModifiedDate(new Date());
							child.setModifiedBy(String.valueOf(user.getId()));
						}
					}
				}
			}

			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			// The body is the JSON string built by JsonHandler, not the wrapper object itself.
			HttpEntity<String> requestEntity = new HttpEntity(JsonHandler.convertToJSON(req), header);
			return template.exchange(endpoint, HttpMethod.POST, requestEntity, GuarantorInfoConsumerWrapper.class).getBody();
		} catch (Exception e) {
			// Any failure, including the exception RestTemplate raises for a 4xx or 5xx reply, is
			// printed and rethrown, so the client sees an error rather than null.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@GetMapping("/get")
	public GuarantorInfoConsumerWrapper get(@RequestParam("loanId") String loanId) {
		try {
			// As one path segment, "." or ".." would be a dot segment that URL resolution can
			// collapse into a different path, so both are refused.
			if (".".equals(loanId) || "..".equals(loanId)) {
				throw new IllegalArgumentException("Invalid loanId");
			}
			// pathSegment encodes loanId as a single segment, so a slash in it becomes %2F; loanId
			// 42 gives the base plus /api/retail/guarantor/info/consumer/42.
			URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
					.path("/api/retail/guarantor/info/consumer")
					.pathSegment(loanId)
					.build()
					.encode()
					.toUri();
			return template.exchange(endpoint, HttpMethod.GET, null, GuarantorInfoConsumerWrapper.class).getBody();
		} catch (Exception e) {
			// Errors, including the IllegalArgumentException above, are only printed, and null
			// reaches the client as an empty body.
			e.printStackTrace();
		}
		return null;
	}

	@GetMapping("/getRelationWithThePartyList")
	public ResponseEntity<List<RelationWithThePartyDto>> sectorList() {
		String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/relationWithTheParty/list";
		// The type reference keeps the element type, so the JSON array is read as
		// RelationWithThePartyDto objects; with no try block, failures reach Spring's exception
		// handling.
		List<RelationWithThePartyDto> relationWithThePartyDtoList = template.exchange(endpoint, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<RelationWithThePartyDto>>() {
				}).getBody();
		return ResponseEntity.ok(relationWithThePartyDtoList);
	}

}
