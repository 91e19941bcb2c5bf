/*
 * Serves the business nature settings pages by calling the card service's business nature API
 * through RestTemplate and returning view templates. The create and edit pages share one template:
 * createPage binds an empty BusinessNatureDto, and editPage loads a record through getDtoByApi,
 * which viewPage also uses. save stamps the created or modified audit fields depending on whether
 * the id is set, posts the DTO as JSON with a user-id header and redirects to the list. delete
 * sends an HTTP DELETE and redirects the same way.
 */
package com.miterex.cardgateway.lookup.businessNature;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/card/setting/business/nature")
public class BusinessNatureController {


	@Autowired
	private RestTemplate template;

	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private JsonHandler jsonHandler;





	@GetMapping("/create")
	public String createPage(@ModelAttribute BusinessNatureDto natureDto) {
		return "card/contents/settings/businessNature/createBusinessNature";
	}



	@PostMapping("/create")
	public String save(BusinessNatureDto dto, HttpServletRequest request) {
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		String apiName = "/api/card/business/nature/save";
		String usernameParam = "username=" + user.getUsername();
        String moduleParam = "moduleName=" + user.getModule();
		String systemIpParam = "systemIp=" + request.getRemoteAddr();
		// Joins the three parameters with & after a single ?, giving
		// <base>/api/card/business/nature/save?username=...&moduleName=...&systemIp=..., with the
		// values appended as is.
		String endPoint = this.CARD_BASE_URL + apiName + "?" + usernameParam
		        + "&" + moduleParam + "&" + systemIpParam;
		
		// A non-null id marks an existing record, so only the modified fields are set; a null id
		// is treated as new and gets the created fields.
		if (dto.getId() != null) {
			
			dto.setModifiedBy(String.valueOf(user.getId()));
			dto.setModifiedDate(new Date());
		}
		else {
			
			dto.setCreatedBy(String.valueOf(user.getId()));
			dto.setCreatedDate(new Date());
		}

	
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(dto), header);

		BusinessNatureDto natureDto =  template.exchange(endPoint, HttpMethod.POST, req, BusinessNatureDto.class).getBody();
		
		// Redirecting after the POST makes the browser reload the list with a GET.
		return "redirect:/card/setting/business/nature/list";
	}







	@GetMapping(value = "/edit")
	public String editPage(@RequestParam("id") String id, Model model) {
		
		// The record is fetched without the user-id header that save and listPage send.
		model.addAttribute("natureDto", getDtoByApi(id));
		
		return "card/contents/settings/businessNature/createBusinessNature";
	}



	@GetMapping(value = "/view")
	public String viewPage(@RequestParam("id") String id, Model model) {
		
		model.addAttribute("natureDto", getDtoByApi(id));
		
		return "card/contents/settings/businessNature/businessNatureView";
	}
	


	private BusinessNatureDto getDtoByApi(String id) {
		
		// pathSegment treats the id as a single encoded segment, so id 12 yields
		// <base>/api/card/business/nature/12, and a slash inside the id is encoded instead of
		// adding a segment.
		URI endPoint = UriComponentsBuilder.fromUriString(this.CARD_BASE_URL)
				.path("/api/card/business/nature")
				.pathSegment(id)
				.build()
				.encode()
				.toUri();
		
		// A null request entity means no headers or body are sent.
		return template.exchange(endPoint, HttpMethod.GET, null, BusinessNatureDto.class).getBody();
		
	}
	
	



	@GetMapping("/list")
	public String listPage(Model model)
	{
		String endpoint = this.CARD_BASE_URL + "/api/card/business/nature/list";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(header);

		
		// The ParameterizedTypeReference preserves the element type, so the JSON array is read as
		// BusinessNatureDto objects.
		List<BusinessNatureDto> list = template .exchange(endpoint, HttpMethod.GET,req, new ParameterizedTypeReference<List<BusinessNatureDto>>() {})
				.getBody();

		model.addAttribute("businessNatureList",list);

		return "card/contents/settings/businessNature/businessNatureList";
	}







	@GetMapping(value = "/delete")
	public String delete(@RequestParam("id") String id) {
		
		// Uses the same segment-encoded scheme as getDtoByApi, giving
		// <base>/api/card/business/nature/delete/{id}.
		URI endPoint = UriComponentsBuilder.fromUriString(this.CARD_BASE_URL)
				.path("/api/card/business/nature/delete")
				.pathSegment(id)
				.build()
				.encode()
				.toUri();
		
		// The handler redirects whatever Boolean comes back; only an error status, which makes
		// exchange throw, stops the redirect.
		Boolean status = template.exchange(endPoint, HttpMethod.DELETE, null, Boolean.class).getBody();
		
		return "redirect:/card/setting/business/nature/list";
	}

}
