/*
 * Forwards saving and viewing of IncomeTaxShown records to the remote retail API and wraps each
 * reply under "incometax". Saving needs an authenticated UserPrincipal, whose id goes into a
 * "user-id" header, with the record sent as a JSON string from JsonHandler. Viewing passes only
 * the id, with no headers and no principal lookup. Both return HTTP 200 once the remote call
 * completes.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/incometax")
public class IncomeTaxShownController {
	
	
	
	 @Value(value = "${lms.services.module.retail.api.base-url}")
	 private String RETAIL_BASE_URL;
	 
	 @Autowired
	 private RestTemplate template;
	 
	 
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Unlike the credit-facility save, this sets no audit fields and adds no user query values.
	 * The remote reply is returned as parsed.
	 */
	@PostMapping(value = "/save",  consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<Map<String,Object>> saveincometaxshown(@RequestBody IncomeTaxShown incomeTaxShown) throws IOException {
	
		Map<String, Object> resultMap = new HashMap<>();
		
		String entryPoint = RETAIL_BASE_URL+"/api/retail/incometax/save";

		UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext()
				.getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
		
		// The record is serialized first, so the entity body is a String.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(incomeTaxShown), header);
		
		
		IncomeTaxShown tax = template.exchange(entryPoint, HttpMethod.POST, req, IncomeTaxShown.class).getBody();


		resultMap.put("incometax", tax);
		resultMap.put("successMsg", " Financial Info   Successfully Saved!");
 
        
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
	
	/**
	 * id is required, so Spring rejects a request without it before this method runs.
	 */
	@GetMapping("/view")
	public ResponseEntity<Map<String,Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {

		String endPoint = RETAIL_BASE_URL+"/api/retail/incometax/view?id={id}";

		// The null entity sends neither headers nor a body. An empty remote reply leaves
		// "incometax" mapped to null.
		IncomeTaxShown incometax= template.exchange(endPoint, HttpMethod.GET, null, IncomeTaxShown.class,
				Collections.singletonMap("id",id)).getBody();

		 Map<String,Object> resultMap = new HashMap<>();
		 
		 resultMap.put("incometax", incometax);
		
		
		return new ResponseEntity<>(resultMap, HttpStatus.OK);

	}

}
