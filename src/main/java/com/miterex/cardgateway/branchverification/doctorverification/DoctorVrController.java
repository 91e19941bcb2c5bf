/*
 * Exposes two JSON endpoints that relay doctor verification records between the browser and a
 * remote card service. Saving stamps the record with the logged-in user's id and the current time,
 * then POSTs it as JSON and returns whatever the service sends back. Viewing asks the same service
 * for the record tied to a customer id. Both calls send the current user's id in a "user-id"
 * header and wrap the reply under the "doctorVrInfo" key.
 */
package com.miterex.cardgateway.branchverification.doctorverification;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/card/branch-verification/doctor-verification")
public class DoctorVrController {

	/**
	 * Base address of the card service, read from configuration; every remote path below is
	 * appended to it.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private JsonHandler handler;
	
	@Autowired
    private RestTemplate template;
	
    @Autowired
    private JsonHandler jsonHandler;
    
    @PostMapping(value = "/save-doctor-vr", consumes = "application/json")
    public ResponseEntity<Map<String,Object>> saveDoctorVrInfo(Model model,@RequestBody DoctorVrDto doctorVrDto, HttpServletRequest request) throws IOException {
        // Requires an authenticated request whose principal is a UserPrincipal; any other
        // principal type makes this cast fail.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        // The remote service receives the acting user's name, module and caller IP as query
        // parameters, not in the JSON body.
        String entryPoint = this.CARD_BASE_URL + "/api/card/borrower/varification/doctor/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()+"&system_ip="+request.getRemoteAddr();
        // A non-null dvId marks an existing record, so only the modified fields are set; a null
        // dvId marks a new one and sets the created fields instead.
        if (doctorVrDto.getDvId() != null) {
      		doctorVrDto.setModifiedBy(String.valueOf(user.getId()));
      		doctorVrDto.setModifiedDate(new Date());
      	} else {
      		doctorVrDto.setCreatedBy(String.valueOf(user.getId()));
      		doctorVrDto.setCreatedDate(new Date());
      	}
      	
      	HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
      	HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(doctorVrDto), header);
        
      	// The service's reply is read back into a DoctorVrDto, so the client gets the stored
      	// version, including any id the service assigned.
      	DoctorVrDto savedDoctorVr = template.exchange(entryPoint, HttpMethod.POST, req, DoctorVrDto.class).getBody();
      	resultMap.put("doctorVrInfo", savedDoctorVr);
        resultMap.put("successMsg", "DoctorVr info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping("/view")
	public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
		Map<String, Object> resultMap = new HashMap<>();
		// {cid} is a URI template variable, filled from the map passed to exchange below.
		String entryPoint  = this.CARD_BASE_URL + "/api/card/borrower/varification/doctor/viewbycustid?id={cid}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// RestTemplate substitutes and encodes cid into the URL before sending the GET.
		DoctorVrDto info = template.exchange(entryPoint, HttpMethod.GET, req, DoctorVrDto.class, Collections.singletonMap("cid", cid)).getBody();
		resultMap.put("doctorVrInfo", info);
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
    
   
}
