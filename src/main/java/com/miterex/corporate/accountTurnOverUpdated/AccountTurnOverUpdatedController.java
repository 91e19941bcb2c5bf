/*
 * Forwards turnover requests to two remote services. Save and list use the corporate base URL, and
 * the sb list uses the SEBL base URL. Save stamps each posted record with the current user and
 * date, sends the list as JSON, and returns what the remote service saved. Save rethrows any
 * failure. The two list calls print the failure and return an empty list instead.
 */
package com.miterex.corporate.accountTurnOverUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/account/turn/over/updated")
public class AccountTurnOverUpdatedController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	/**
	 * This base URL is read only by seblList.
	 */
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;

	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public List<AccountTurnOverUpdated> save(@RequestBody Actowrapper actowrapper) {

		List<AccountTurnOverUpdated> accountTurnOverUpdateds = new ArrayList<AccountTurnOverUpdated>();

		try {
			String endPoint = CORPORATE_BASE_URL + "/api/account/turnover/updated/save";
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
					.getPrincipal();
			// Each record gets its own new Date, so timestamps within one batch can differ
			// slightly. An empty wrapper list skips the loop, and an empty list is still posted.
			for (int i = 0; i < actowrapper.getAccountTurnOverUpdateds().size(); i++) {
				actowrapper.getAccountTurnOverUpdateds().get(i).setCreatedBy(String.valueOf(user.getId()));
				actowrapper.getAccountTurnOverUpdateds().get(i).setCreatedDate(new Date());
			}
			HttpHeaders header = JsonHandler
					.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			// Only the list is serialized as the body, not the Actowrapper around it.
			HttpEntity<List<String>> req = new HttpEntity(
					JsonHandler.convertToJSON(actowrapper.getAccountTurnOverUpdateds()), header);

			// ParameterizedTypeReference keeps the element type, so the JSON array maps to
			// AccountTurnOverUpdated objects and not to generic maps.
			accountTurnOverUpdateds = template.exchange(endPoint, HttpMethod.POST, req,
					new ParameterizedTypeReference<List<AccountTurnOverUpdated>>() {
					}).getBody();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the list methods, save does not fall back to an empty list. The cause is
			// wrapped, so the caller sees the original error.
			throw new RuntimeException("Account turnover save failed", e);
		}
		return accountTurnOverUpdateds;
	}

	@GetMapping("/list")
	public List<AccountTurnOverUpdated> list(@RequestParam("gid") int gid) {
		List<AccountTurnOverUpdated> accountTurnOverUpdateds = new ArrayList<AccountTurnOverUpdated>();
		try {
			// gid is an int, so it is appended to the URL directly with no encoding.
			String endPoint = CORPORATE_BASE_URL + "/api/account/turnover/updated/findBy/genInfo?gid=" + gid;
			accountTurnOverUpdateds = template.exchange(endPoint, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<AccountTurnOverUpdated>>() {
					}).getBody();
		} catch (Exception e) {
			// If the call throws, the empty list created above is returned, so callers cannot tell
			// a failure from an account with no rows.
			e.printStackTrace();
		}
		return accountTurnOverUpdateds;
	}

	@GetMapping("/sb/list")
	public List<AccountTurnOverUpdated> seblList(@RequestParam("customerId") String customerId,
												 @RequestParam("groupId") String groupId) {
		List<AccountTurnOverUpdated> accountTurnOverUpdateds = new ArrayList<AccountTurnOverUpdated>();
		try {
			// query values are passed as URI variables so they get encoded
			String endPoint = SEBL_BASE_URL + "/sebl/account/turnover/updated/list?customerId={customerId}"
					+ "&groupId={groupId}";

			// The trailing arguments fill the placeholders in order: customerId first, then
			// groupId.
			accountTurnOverUpdateds = template.exchange(endPoint, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<AccountTurnOverUpdated>>() {
					}, customerId, groupId).getBody();
		} catch (Exception e) {
			// As in list, a failure leaves the empty list to be returned.
			e.printStackTrace();
		}
		return accountTurnOverUpdateds;
	}
}
