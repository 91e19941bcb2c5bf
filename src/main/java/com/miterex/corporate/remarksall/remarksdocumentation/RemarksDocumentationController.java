/*
 * Saves and views documentation remarks by forwarding them to the corporate service and wrapping
 * its replies in a map. save binds the remark from request parameters rather than a JSON body. It
 * stamps the creator's id and the time, and attaches a new GeneralInfo that carries only the
 * corporate id parsed from cid. The service's stored RemarksDocumentation comes back under
 * "remarksdoc" with a fixed success message. view fetches one remark by id and returns it under
 * the same "remarksdoc" key, so callers read both replies the same way.
 */
package com.miterex.corporate.remarksall.remarksdocumentation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/remarks/documentation")
public class RemarksDocumentationController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public ResponseEntity<Map<String, Object>> save(RemarksDocumentation obj, @RequestParam("cid") String cid) {
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/remraks/documentation/save";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		obj.setCreatedBy(String.valueOf(user.getId()));
		obj.setCreatedDate(new Date());
			GeneralInfo generalInfo = new GeneralInfo();
			generalInfo.setCorporateId(Integer.parseInt(cid));
		// This replaces any generalInfo bound from the request, so only the cid value decides
		// which corporate record the remark links to.
		obj.setGeneralInfo(generalInfo);
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(obj), header);
		RemarksDocumentation result = template
				.exchange(endpoint, HttpMethod.POST, req, RemarksDocumentation.class).getBody();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("remarksdoc", result);
		// The message is added whatever the body holds. With RestTemplate's default error
		// handling, a 4xx or 5xx reply throws from exchange, so that case never reaches this line.
		resultMap.put("message", " Successfully Saved");
		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}
	
	@GetMapping("/view")
	public ResponseEntity<Map<String, Object>> view(Model model,@RequestParam(value = "id", required = true) String id) throws IOException {
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/documentation/view?id={id}";
		RemarksDocumentation obj = template.exchange(endPoint, HttpMethod.GET, null, RemarksDocumentation.class,
				Collections.singletonMap("id", id)).getBody();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("remarksdoc", obj);
		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}

}
