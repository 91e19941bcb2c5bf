/*
 * Relays zonal head comment and recommendation text between the browser and a remote retail API
 * through the shared RestTemplate. The save endpoint builds a DTO from request parameters and the
 * signed-in user's id, then POSTs it as JSON and wraps the stored record with a success message.
 * The get endpoint forwards a gid query parameter and returns the remote record as the response
 * body. Both calls start from the configured retail base URL, and no state is kept between
 * requests.
 */
package com.miterex.retail.customerinforetail.zonalHeadCommntRecommndtn;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/consumer/zonalHeadCommntRecommndtn")
public class ZonalHeadCommntRecommndtnController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;
	
	
	@Autowired
	private JsonHandler JsonHandler;
	
  	
	@PostMapping("/save")
	public  ResponseEntity<Map<String,Object>> saveRePayment(@RequestParam("ckdata") String ckdata,@RequestParam("cid") String cid,@RequestParam("id") String id){
        Map<String, Object> resultMap = new HashMap<>();
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws here, before anything is sent.
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        
        
        // The cid parameter goes into generalInfo, ckdata holds the comment text, and id
        // identifies the record; the creation date is stamped here rather than by the remote side.
        ZonalHeadCommntRecommndtnDto zonalHeadCommntRecommndtnDto = new ZonalHeadCommntRecommndtnDto();
        zonalHeadCommntRecommndtnDto.setGeneralInfo(cid);
        zonalHeadCommntRecommndtnDto.setZonalHeadCommntRecommndtn_txt(ckdata);
        zonalHeadCommntRecommndtnDto.setId(id);
        zonalHeadCommntRecommndtnDto.setCreatedBy(String.valueOf(user.getId()));
        zonalHeadCommntRecommndtnDto.setCreatedDate(new Date()); 
        
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/zonalHeadCommntRecommndtn/save";
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The user id travels both in this header and in createdBy on the body.
		headers.set("user-id", String.valueOf(user.getId()));
		HttpEntity<ZonalHeadCommntRecommndtnDto> reqHttpEntity = new HttpEntity<ZonalHeadCommntRecommndtnDto>(zonalHeadCommntRecommndtnDto, headers);
		
		// Unlike get, this call has no try, so a connection failure or an error status from
		// RestTemplate propagates as an exception instead of returning the success map.
		ZonalHeadCommntRecommndtnDto zonalHeadCommntRecommndtn = template.exchange(entryPoint, HttpMethod.POST, reqHttpEntity, ZonalHeadCommntRecommndtnDto.class).getBody();
       
		resultMap.put("zonalHeadCommntRecommndtn", zonalHeadCommntRecommndtn);
     	resultMap.put("successMsg", "Successfully Saved.");
	     
     	return new ResponseEntity<>(resultMap, HttpStatus.OK);
	 }
	
	

	@GetMapping("/get")
	@ResponseBody
	public ZonalHeadCommntRecommndtnDto get(@RequestParam("gid") String gid){
		// The gid value is bound through a URI template variable and then encoded, so it is
		// percent-encoded as a query value rather than pasted into the URL.
		URI endPoint = UriComponentsBuilder
				.fromUriString(RETAIL_BASE_URL + "/api/consumer/zonalHeadCommntRecommndtn/get")
				.queryParam("gid", "{gid}")
				.buildAndExpand(gid).encode()
				.toUri();
		// This empty DTO is what the caller receives if the remote call fails.
		ZonalHeadCommntRecommndtnDto zonalHeadCommntRecommndtn = new ZonalHeadCommntRecommndtnDto();
		
		try {
			zonalHeadCommntRecommndtn = template.exchange(endPoint, HttpMethod.GET,
					null, ZonalHeadCommntRecommndtnDto.class)
					.getBody();
		}catch(Exception e) {
			// The failure is only printed, so the client gets an object with null fields and a
			// normal response rather than an error status.
			e.printStackTrace();
		}
		
		return zonalHeadCommntRecommndtn;
	}


}
