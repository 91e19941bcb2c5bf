/*
 * Relays net exposure data between the client and two backend services through a shared
 * RestTemplate. Saving stamps the entity with the authenticated user's id and the current time,
 * converts it to JSON and posts it to the corporate service with a user-id header. Fetching by gid
 * reads one entity from the corporate service, and the list call reads entities from the sebl
 * service by customer and group id. Each method catches any exception from its call, prints it and
 * returns a fallback value instead of rethrowing.
 */
package com.miterex.corporate.netexposure;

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

/*
 * This controller just for retrieving data of net exposure and stores it in record of entity
 */
@SuppressWarnings({"rawtypes","unchecked"})
@RestController
@RequestMapping("/netexposure/entity")
public class NetExposureEntityController {

	// Base URL of the corporate service, read from configuration and used by save and get.
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	// Base URL of the sebl service, used only by list.
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;

	@PostMapping("/save")
	public boolean save(@RequestBody NetExposureEntity netExposureEntity) {
		String endpoint = CORPORATE_BASE_URL+"/api/netexposure/entity/save";
		System.out.println("net exposure : "+netExposureEntity);
		// This runs outside the try, so a missing authentication or a principal of another type is
		// thrown to the caller rather than ending in false.
		UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		try {
			netExposureEntity.setCreatedBy(String.valueOf(user.getId()));
			netExposureEntity.setCreatedDate(new Date());
			// The same user id goes both into createdBy and into the user-id header.
			HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req=new HttpEntity(JsonHandler.convertToJSON(netExposureEntity),header);
			// A null response body fails when unboxed to boolean inside the try, so it also ends
			// in the false return.
			boolean result=template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
			return result;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	@GetMapping("/get")
	public NetExposureEntity get(@RequestParam("gid") String gid) {
		// gid is passed as a URI variable so it gets encoded
		String endPoint = CORPORATE_BASE_URL+"/api/netexposure/entity/get?gid={gid}";
		// This empty entity is returned only when the call throws; a successful call with no body
		// returns null instead.
		NetExposureEntity netExposureEntity=new NetExposureEntity();
		try {
			netExposureEntity=template.exchange(endPoint, HttpMethod.GET, null, NetExposureEntity.class, gid).getBody();	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return netExposureEntity;

	}
	
	@GetMapping("/sebl/list")
    public List<NetExposureEntity> list(@RequestParam("customerID")String customerID,
    		@RequestParam("groupID")String groupID){
    	// ids are passed as URI variables so they get encoded
    	String endPoint = SEBL_BASE_URL+"/sebl/net/exposure/list?customerID={customerID}&groupID={groupID}";
    	// This empty list is returned when the call throws.
    	List<NetExposureEntity> netExposureEntities=new ArrayList<NetExposureEntity>();
    	try {
    	netExposureEntities = template.exchange(
    			endPoint,
    			HttpMethod.GET, 
    			null, new ParameterizedTypeReference<List<NetExposureEntity>>() {}, customerID, groupID).getBody();
    	}catch (Exception e) {
    		e.printStackTrace();;
		}
    	return netExposureEntities;
    }
	
}
