/*
 * Spring REST controller that is given the corporate service base URL, a RestTemplate and a
 * JsonHandler, but declares no request mappings of its own.
 */
package com.miterex.corporate.assessmentcredit;

import com.miterex.base.JsonHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class TradingEntityController {
	
	/**
	 * Resolved from application configuration at startup.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	

	
}
