/*
 * Passes a report search from the client to the card service and returns that service's rows. A
 * POST to /find turns the request DTO into JSON, adds the logged-in user's id as a "user-id"
 * header, and posts it to the configured card base URL. The typed list reply is placed under
 * "resList" in a map. Any exception is printed, and an empty list is returned instead.
 */
package com.miterex.report.rmDstBrWiseApprovalReport;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/card/report/rmDstBrWiseApprovalReport")
public class RmDstBrWiseApprovalReportController {

	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	@Autowired
	private JsonHandler handler;
	@Autowired
	private RestTemplate template;

	@PostMapping("/find")
	public ResponseEntity<Map<String, Object>> findRmDstBrWiseApprovalReport(
			@RequestBody RmDstBrWiseApprovalReportReqDto reqDto) {

		Map<String, Object> resMap = new HashMap<>();
		final String apiEndpoint = CARD_BASE_URL + "/api/card/report/rmDstBrWiseApprovalReport/find";
		
		// Requires an authenticated session whose principal is a UserPrincipal, since it is cast
		// directly; its id becomes the header value.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		final HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
		
		List<RmDstBrWiseApprovalReportDto> apiRes = new ArrayList<RmDstBrWiseApprovalReportDto>();
		try {
			// The anonymous ParameterizedTypeReference keeps the generic element type past
			// erasure, so each JSON element binds to a report DTO rather than a plain map.
			apiRes = template.exchange(apiEndpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<RmDstBrWiseApprovalReportDto>>() { }).getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is never null: it is empty when the reply had no body or the call threw, and
		// otherwise holds the reply's rows.
		List<RmDstBrWiseApprovalReportDto> resList = apiRes == null ? new ArrayList<>() : new ArrayList<>(apiRes);
		
		resMap.put("resList", resList);

		// Status is always OK, so a failed remote call reaches the client as an empty "resList".
		return new ResponseEntity<Map<String, Object>>(resMap, HttpStatus.OK); 

	}
}
