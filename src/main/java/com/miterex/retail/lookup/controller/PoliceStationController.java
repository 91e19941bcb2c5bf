/*
 * Serves the police station settings screens and two JSON lookups by forwarding each request to
 * the remote retail API through the injected RestTemplate. Every call reads the logged-in
 * UserPrincipal from the Spring Security context and sends its id in a "user-id" header built by
 * JsonHandler. The create and edit pages both call getDistrictList, which puts the district list
 * into the model before the shared form template is rendered. The two lookups return their lists
 * as the response body, and the name-based lookup first turns a district name into an id, then
 * reuses the id-based endpoint. Save and remove end with a redirect to the list page.
 */
package com.miterex.retail.lookup.controller;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.models.DistrictDto;
import com.miterex.retail.lookup.models.PoliceStationDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/retail/police_station")
public class PoliceStationController {

	private static final Logger log= LoggerFactory.getLogger(PoliceStationController.class);
	/**
	 * Each endpoint appends a path starting with "/" to this value, and the UriComponentsBuilder
	 * calls below also need it to be an absolute http or https URL.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Loads the districts before rendering, so the create template receives the "districtsList"
	 * attribute.
	 */
	@GetMapping("/createOrAdd")
	public String create(Model model) {
		getDistrictList(model);
		return "retail/contents/settings/police_station/create";
	}
	
	
	/**
	 * Has no request mapping, so Spring does not route requests to it; it is a helper that writes
	 * "districtsList" into the given model. Its returned string is a fixed name, and both callers
	 * here ignore it.
	 */
	public String getDistrictList(Model model) {
		
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type makes this line throw ClassCastException.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<DistrictDto> districtList = template
				.exchange(entryPoint, HttpMethod.GET,req, new ParameterizedTypeReference<List<DistrictDto>>() {
				}).getBody();
		model.addAttribute("districtsList", districtList);
		return "districtsList";
	
	}
	
	@PostMapping("/create")
	public String save(PoliceStationDto policeStationDto, HttpServletRequest request) {
		UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The user name, module and client address travel in the query string, while the request
		// body carries only the DTO.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		// A null policeStationId marks a new record and fills the created fields; a posted id such
		// as 3 marks an update and fills the modified fields instead.
		if(policeStationDto.getPoliceStationId()!=null) {
			policeStationDto.setModifiedBy(String.valueOf(user.getId()));
			policeStationDto.setModifiedDate(new Date());
		}else {
			policeStationDto.setCreatedBy(String.valueOf(user.getId()));
			policeStationDto.setCreatedDate(new Date());
		}
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		if(policeStationDto.getPoliceStationId()==null) {
		policeStationDto.setCreatedBy(String.valueOf(user.getId()));
		policeStationDto.setCreatedBy(String.valueOf(user.getId()));
		policeStationDto.setCreatedDate(new Date());
		}
		// JsonHandler turns the DTO into a JSON string, which is sent as the POST body together
		// with the user-id header.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(policeStationDto), header);
		DistrictDto loanType=template.exchange(entryPoint, HttpMethod.POST,req, DistrictDto.class).getBody();
		// Redirecting after the POST keeps a browser refresh of the next page from sending the
		// form again.
		return "redirect:/retail/police_station/list";
	}
	
	@GetMapping("/list")
	public String loanTypeList(Model model) {
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		// The anonymous ParameterizedTypeReference subclass keeps the generic
		// List<PoliceStationDto> type at runtime, so each JSON element is read as a
		// PoliceStationDto.
		List<PoliceStationDto> policeStationDtoList = template
				.exchange(entryPoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<PoliceStationDto>>() {
				}).getBody();
		model.addAttribute("police_stationList", policeStationDtoList);
		return "retail/contents/settings/police_station/police_station";
	}
	
	@GetMapping("/listByDistrict")
	@ResponseBody
	public List<PoliceStationDto> getPoliceStationsByDistrictId(Model model,@RequestParam(value = "districtId", required = true) Integer districtId) {
		
		// Builds the URL with a proper query parameter, so districtId 7 gives
		// "<base>/api/retail/settings/police_station/listByDistrict?districtId=7".
		String endPoint=UriComponentsBuilder.fromHttpUrl(RETAIL_BASE_URL).path("/api/retail/settings/police_station/listByDistrict").queryParam("districtId",districtId).toUriString();
		UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<PoliceStationDto> policeStationListByDis=template.exchange(endPoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<PoliceStationDto>>() {
		}).getBody();
	
model.addAttribute("policeStationList", policeStationListByDis);

		return policeStationListByDis;
	}
	
	/**
	 * Makes two remote calls in sequence: the first resolves the district name to an id, and the
	 * second fetches the stations for that id. The result is returned as the response body.
	 */
	@GetMapping("/listByDistrictName")
	@ResponseBody
	public List<PoliceStationDto> getPoliceStationsByDistrictName(@RequestParam("districtName") String districtName) {
	    // Fetch district ID by district name
	    String districtIdEndpoint = UriComponentsBuilder
	        .fromHttpUrl(RETAIL_BASE_URL + "/api/retail/settings/district/getDistrictIdByName")
	        .queryParam("districtName", districtName)
	        .toUriString();
	    
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    HttpEntity<String> req = new HttpEntity<String>(header);
	    // The remote reply body is read directly as an Integer district id.
	    Integer districtId = template.exchange(districtIdEndpoint, HttpMethod.GET, req, Integer.class).getBody();
	
	    // Fetch police stations by district ID
	    String endPoint = UriComponentsBuilder
	        .fromHttpUrl(RETAIL_BASE_URL + "/api/retail/settings/police_station/listByDistrict")
	        .queryParam("districtId", districtId)
	        .toUriString();
	    
	    // Reuses the same header entity, so both calls carry the same user-id.
	    List<PoliceStationDto> policeStationListByDistrict = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<PoliceStationDto>>() {
	    }).getBody();
		return policeStationListByDistrict;
	}

	
	

	
	
	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "policeStationId", required = true) Integer policeStationId) {
		
		// RestTemplate fills {policeStationId} from the map passed to exchange below, so id 4
		// requests "...view?id=4".
		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/view?id={policeStationId}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		PoliceStationDto policeStationDto = template.exchange(endPoint, HttpMethod.GET, req, PoliceStationDto.class,
				Collections.singletonMap("policeStationId", policeStationId)).getBody();
		 model.addAttribute("policeStation", policeStationDto);
		return "retail/contents/settings/police_station/view";
	}
	
	
	/**
	 * Renders the shared create template with the stored station and the district list, so the
	 * form opens with the saved values.
	 */
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "policeStationId", required = true) Integer policeStationId) {

		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/view?id={policeStationId}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		PoliceStationDto policeStationDto = template.exchange(endPoint, HttpMethod.GET, req, PoliceStationDto.class,
				Collections.singletonMap("policeStationId", policeStationId)).getBody();
		model.addAttribute("policeStation", policeStationDto);
		// The district id is also added on its own; this line needs the remote call to return a
		// body, because a null DTO here throws NullPointerException.
		model.addAttribute("districtId",policeStationDto.getDistrictId());
		// Runs after the station is loaded and adds "districtsList" to the same model, next to
		// "policeStation" and "districtId".
		getDistrictList(model);
		return "retail/contents/settings/police_station/create";

	}
	
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "policeStationId", required = true) Integer policeStationId,HttpServletRequest request) {
		UserPrincipal user= (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Deletion is requested over GET, with the id and the audit fields written straight into
		// the query string; the returned body is read as a String and is not used.
		String endPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/remove?id="+policeStationId+"&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req= new HttpEntity<String>(header);
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("policeStationId", policeStationId));
		return "redirect:/retail/police_station/list";
	}
	
	
}
