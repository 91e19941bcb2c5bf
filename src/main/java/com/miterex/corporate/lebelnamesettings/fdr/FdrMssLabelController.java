/*
 * Serves the FDR MSS label page and relays saves from it to the corporate API. The GET handler
 * fetches the current record from the API's list endpoint and places it in the model for the view.
 * The POST handler takes a JSON body, re-serializes it, and forwards it with the signed-in user's
 * id in a user-id header. It then returns the API's reply together with a success message as a
 * JSON map. Both handlers build their URLs by appending a fixed path to the configured base URL.
 */
package com.miterex.corporate.lebelnamesettings.fdr;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporte/label/fdr")
public class FdrMssLabelController {

	/**
	 * Prefix for every API URL in this class; it is concatenated directly, so the leading slash of
	 * each path is the only separator added.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/create")
	public String create(Model model) {

		String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/fdr/list";
		// Sent with a null request entity, so unlike the save call no user-id header goes with it;
		// getBody() is null if the API answers with an empty body.
		FdrMssLabel fdr = this.template
				.exchange(endPoint, HttpMethod.GET, null, FdrMssLabel.class)

				.getBody();
		model.addAttribute("fdr", fdr);

		return "corporate/contents/lebelnamesettings/fdr/fdrmss";
	}

	/**
	 * Only JSON request bodies map to this handler; Spring rejects other content types before the
	 * method runs.
	 */
	@PostMapping(value = "/save", consumes = APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String, Object>> savefdr(@RequestBody FdrMssLabel fdrMssLabel)
	{

		Map<String, Object> resultMap = new HashMap<>();

		String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/fdr/save";

		// Requires an authenticated request whose principal is a UserPrincipal; otherwise the cast
		// or the getPrincipal() call fails.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));


		HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(fdrMssLabel), header);

		FdrMssLabel fdr = this.template
				.exchange(entryPoint, HttpMethod.POST, req, FdrMssLabel.class).getBody();

		resultMap.put("fdr", fdr);
		// Reached only when exchange returns normally; with RestTemplate's default error handler,
		// a 4xx or 5xx reply throws before this point.
		resultMap.put("successMsg", "FDR MSS label Successfully Saved.");

		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}

}
