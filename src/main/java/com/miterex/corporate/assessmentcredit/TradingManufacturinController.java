/*
 * Relays credit-assessment data between clients and the corporate service, addressing every call
 * by the caller's gid. save stamps the current user and time on each trading, manufacturing and
 * service record, then posts the three lists in that order to separate corporate endpoints and
 * returns true only if all three answer true. A failure partway leaves the posts already sent in
 * place. get fetches the combined wrapper back from the corporate service.
 */
package com.miterex.corporate.assessmentcredit;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
public class TradingManufacturinController {
	
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Adds gid through a template variable that is expanded and then encoded, so the value cannot
	 * break the query; for example, gid "a b" becomes ?gid=a%20b.
	 */
	private URI corporateUri(String path, String gid) {
		return UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + path)
				.queryParam("gid", "{gid}")
				.buildAndExpand(gid).encode()
				.toUri();
	}
	
	@PostMapping("/trading/manufacturing/save")
	public boolean save(@RequestBody TradingManufacturingWrapper manufacturingTradingWrapper,
										@RequestParam("gid") String gid)
	 { 
		System.out.println("trading ---- "+manufacturingTradingWrapper.getTrading_list());
		System.out.println("trading ---- "+manufacturingTradingWrapper.getManufacturing_list());
		
		try {
			//trading entry point
			URI trading = corporateUri("/api/assessment/credit/trading/save", gid);

			// Needs an authenticated UserPrincipal; a missing authentication or another principal
			// type throws inside the try, so the method returns false.
			UserPrincipal user=(UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			
			// A null list throws here, and that is also reported as false.
			for (TradingEntity tradingEntity : manufacturingTradingWrapper.getTrading_list()) {
				tradingEntity.setCreatedBy(Long.toString(user.getId()));
				tradingEntity.setCreatedDate(new Date());
			}
			
			// Built once and reused for all three posts, so each carries the same user-id.
			HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
			HttpEntity<List<String>> req_trading = new HttpEntity(jsonHandler.convertToJSON(manufacturingTradingWrapper.getTrading_list()), header);
		 
			// Unboxing a null body throws, which the catch turns into false. An exception here
			// also stops the later manufacturing and service posts from being sent.
			boolean result_trading = template.exchange(trading, HttpMethod.POST,req_trading, Boolean.class).getBody();

//for manufacturing....				
			//manufacturing entry point
			URI entryPoint_manu = corporateUri("/api/assessment/credit/manufacturing/save", gid);

			for (ManufacturingEntity manufacturingEntity : manufacturingTradingWrapper.getManufacturing_list()) {
				manufacturingEntity.setCreatedBy(Long.toString(user.getId()));
				manufacturingEntity.setCreatedDate(new Date());
			}
			
			HttpEntity<String> req_manu = new HttpEntity<>(jsonHandler.convertToJSON(manufacturingTradingWrapper.getManufacturing_list()), header);
		 
			// Sent only after the trading post has returned without throwing.
			boolean result_manu = template.exchange(entryPoint_manu, HttpMethod.POST,req_manu, Boolean.class).getBody();
			
//for service...		
			URI endPoint = corporateUri("/api/assessment/credit/service/save", gid);

			for (ServiceDto serviceEntity : manufacturingTradingWrapper.getService_list()) {
				serviceEntity.setCreatedBy(Long.toString(user.getId()));
				serviceEntity.setCreatedDate(new Date());
			}
			
			HttpEntity<String> req_service = new HttpEntity<>(jsonHandler.convertToJSON(manufacturingTradingWrapper.getService_list()), header);
		 
			// The last of the three posts; it is reached only if the first two did not throw.
			boolean result_service = template.exchange(endPoint, HttpMethod.POST,req_service, Boolean.class).getBody();
			
			// A false from any one endpoint makes the whole save false, even though the other
			// posts were still sent.
			if(result_trading && result_manu && result_service) {
				return true;
			}
			else {
				return false;
			}
			
		} catch (Exception e) {
			// Any exception is printed and then returned to the client as false, not as an HTTP
			// error.
			e.printStackTrace();
			return false;
		}
		
	}
	
	@GetMapping("/trading/manufacturing/list")
	public TradingManufacturingWrapper get(@RequestParam("gid") String gid) {
		
		// Requests the base URL plus /trading/manufacturing/list, without the
		// /api/assessment/credit prefix that the save endpoints use.
		URI endPoint = corporateUri("/trading/manufacturing/list", gid);
		// Empty default, so if the exchange throws, an empty wrapper is logged and returned.
		TradingManufacturingWrapper tradingManufacturingWrapper=new TradingManufacturingWrapper();
		
		try {

			  // Sent without headers, so, unlike save, it carries no user-id.
			  tradingManufacturingWrapper = (template.exchange(endPoint,HttpMethod.GET, null, TradingManufacturingWrapper.class)).getBody();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		System.out.println("trading list : "+tradingManufacturingWrapper.getTrading_list());
		System.out.println("trading list : "+tradingManufacturingWrapper.getManufacturing_list());
		System.out.println("trading list : "+tradingManufacturingWrapper.getService_list());

		return tradingManufacturingWrapper;
	}

	
}
