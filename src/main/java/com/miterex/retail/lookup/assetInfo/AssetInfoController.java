/*
 * Serves the asset lookup pages by forwarding each browser request to the retail API through the
 * shared RestTemplate and rendering the reply with a view template. Every handler takes the
 * signed-in UserPrincipal from the Spring Security context and sends its id in a "user-id" header
 * built by JsonHandler. URLs are formed by appending a path to the configured base URL. The create
 * and edit pages share one form template, and the POST to /create stores both new and changed
 * records. Save and remove finish with a redirect to the list page.
 */
package com.miterex.retail.lookup.assetInfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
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
@RequestMapping(value = "/retail/assetInfo")
public class AssetInfoController {

	/**
	 * Base address of the retail API, injected from configuration; each path appended below begins
	 * with a slash.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	

	
	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	


	/**
	 * Renders the form with no model data, so the fields start empty; edit fills the same
	 * template.
	 */
	@GetMapping(value = { "/create"})
	public String create() {
		return "retail/contents/settings/asset/create";
	}
	
	
	/**
	 * Spring binds the posted form fields onto assetInfoDto by property name before this runs.
	 */
	@PostMapping(value = { "/create"})
	public String  save(Model model, HttpServletRequest request, AssetInfoDto assetInfoDto){
	
		
	// The cast fails with ClassCastException if the authenticated principal is not a
	// UserPrincipal.
	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
			.getAuthentication().getPrincipal();
	
	// The user name, module and client IP are joined into the query string as plain text, not as
	// URI variables.
	String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/asset/save?userName="+ user.getUsername() + "&moduleName="+ user.getModule()+ "&system_ip=" + request.getRemoteAddr();
	
	// isNotBlank is false for null, "" or spaces, so only a real asset id counts as an update.
	// With id "A7" and user id 42, modifiedBy becomes "42"; with no id, createdBy is set instead.
	if (StringUtils.isNotBlank(assetInfoDto.getAssetId())) {
		assetInfoDto.setModifiedBy(String.valueOf(user.getId()));
		assetInfoDto.setModifiedDate(new Date());

	} else {
		assetInfoDto.setCreatedBy(String.valueOf(user.getId()));
		assetInfoDto.setCreatedDate(new Date());

	}

	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	// The DTO, now carrying the creator or modifier fields, is sent as a JSON string body.
	HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(assetInfoDto), header);

	ResponseEntity<AssetInfoDto> res = template.exchange(entryPoint, HttpMethod.POST, req, AssetInfoDto.class);

	AssetInfoDto savedAsset = res.getBody();

	// Redirecting after the POST means a browser reload shows the list and does not resend the
	// form.
	return "redirect:/retail/assetInfo/list";
	}
	
	
	@GetMapping(value = { "/view" })
	public String view(Model model,
			@RequestParam(value = "asset", required = true) String asset) {

		// {asset} is filled from the map given to exchange below.
		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/asset/view?id={asset}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<AssetInfoDto> res = template.exchange(endPoint, HttpMethod.GET, req,
				AssetInfoDto.class, Collections.singletonMap("asset", asset));

		AssetInfoDto assetInfoDto = res.getBody();
		// The view template reads the record under the name "assetInfoDto".
		model.addAttribute("assetInfoDto", assetInfoDto);

		return "retail/contents/settings/asset/view";
	}
	
	
	
	
	@GetMapping(value = { "/list" })
	public String assetList(Model model) {
		
		String entryPoint =RETAIL_BASE_URL + "/api/retail/lookup/asset/list";
		
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// A ParameterizedTypeReference keeps the List element type, so the JSON array binds to
		// AssetInfoDto objects rather than generic maps.
		ResponseEntity<List<AssetInfoDto>> response = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<AssetInfoDto>>() {});

		List<AssetInfoDto> assetList = response.getBody();
		model.addAttribute("assetList", assetList);

		return "retail/contents/settings/asset/asset";
	}


	/**
	 * Loads the record from the same view endpoint and shows it in the create form under the name
	 * "asset", so saving it goes back through the POST handler as an update.
	 */
	@GetMapping(value = { "/edit" })
	public String edit(Model model,
			@RequestParam(value = "asset", required = true) String asset) {

		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/asset/view?id={asset}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<AssetInfoDto> res = template.exchange(endPoint, HttpMethod.GET, req,
				AssetInfoDto.class, Collections.singletonMap("asset", asset));

		AssetInfoDto assetInfoDto = res.getBody();

		model.addAttribute("asset", assetInfoDto);
		return "retail/contents/settings/asset/create";
	}

	@GetMapping(value = { "/remove" })
	public String remove(@RequestParam(value = "asset", required = true) String asset, HttpServletRequest request) {

		
		// Remove sends the user id as a query parameter as well as in the header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// the id is passed as a URI variable so it gets encoded
		String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/asset/remove?id={asset}&userName=" + user.getUsername()
		+ "&userId=" + user.getId() + "&moduleName=" + user.getModule()  + "&system_ip=" + request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		ResponseEntity<String> res = template.exchange(endPoint, HttpMethod.GET, req, String.class,
				Collections.singletonMap("asset", asset));

		// The service reply is not inspected; the user is sent back to the refreshed list.
		return "redirect:/retail/assetInfo/list";
	}
		
	
	

}
