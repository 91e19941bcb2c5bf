/*
 * Proxies account turnover remarks to the corporate API. save stamps the signed-in user's id and
 * the current time on the body, serializes it with JsonHandler and posts it with a user-id header,
 * returning the remote boolean. view forwards the id and returns the remote object as RestTemplate
 * deserializes it. Both build their URLs by appending a fixed path to the configured base URL.
 */
package com.miterex.corporate.remarksall.remarksaccountturnover;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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
@RequestMapping("/corporate/acturnoverRemarks")
public class RemarksTurnOverController {

	/**
	 * Prepended with no separator, so a trailing slash here would give a double slash before /api.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@SuppressWarnings({ "unused", "unchecked" })
	@PostMapping(value = "/save")
	public boolean save(@RequestBody RemarksTurnOver obj) {
		final String endpoint = CORPORATE_BASE_URL + "/api/corporate/remarksACturnover/save";
		// Requires the authenticated principal to be a UserPrincipal; its id becomes both the
		// creator and the user-id header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		obj.setCreatedBy(String.valueOf(user.getId()));
		obj.setCreatedDate(new Date());

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(obj), header);
		// getBody() is unboxed into a primitive boolean, so an empty response body throws
		// NullPointerException.
		final boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
		return result;
	}

	@SuppressWarnings("unused")
	@GetMapping(value = "/view")
	public RemarksTurnOver view(@RequestParam(value = "id", required = true) String id) throws IOException {
		final String endPoint = CORPORATE_BASE_URL + "/api/corporate/remarksACturnover/view?id={id}";
		// The id fills the {id} URI variable, which RestTemplate encodes; id "7" requests
		// .../remarksACturnover/view?id=7.
		final RemarksTurnOver obj = template.exchange(endPoint, HttpMethod.GET, null, RemarksTurnOver.class,
				Collections.singletonMap("id", id.toString())).getBody();
		return obj;
	}

}
