/*
 * Serves the single-borrower settings pages and one JSON endpoint by calling the corporate API
 * through RestTemplate. Private helpers build the user-id header and the request entity, and fetch
 * the full list or one record; the page handlers and getActiveList build on them. Save stamps
 * created or modified audit fields, depending on whether the id is null, and posts new and edited
 * records to the same create endpoint. Save and remove redirect to the list page, which reloads
 * from the API.
 */
package com.miterex.corporate.settings.singleBorrower;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/single/borrower")
public class SingleBorrowerController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * Fetches every record through getList and renders them under responseList.
	 */
	@GetMapping("/list")
	public String getListPage(Model model) {

		List<SingleBorrower> responseList = getList();

		model.addAttribute("responseList", responseList);

		return "corporate/contents/settings/singleBorrower/list";
	}

	@GetMapping("/view")
	public String getViewPage(@RequestParam("id") Long id, Model model) {

		// Loaded through the get/{id} path endpoint rather than a query parameter.
		SingleBorrower dto = getSingleEntity(id);

		model.addAttribute("singleBorrowerDto", dto);

		return "corporate/contents/settings/singleBorrower/view";
	}

	@GetMapping("/create")
	public String getCreatePage(Model model) {

		// Gives the shared form a fresh object to bind to, plus the current server time under
		// singleBorrowerDate.
		model.addAttribute("singleBorrowerDate", new Date());
		model.addAttribute("singleBorrowerDto", new SingleBorrower());

		return "corporate/contents/settings/singleBorrower/create";
	}

	@GetMapping("/edit")
	public String getEditPage(@RequestParam("id") Long id, Model model) {

		// Edit reuses the create template, prefilled with the fetched record.
		SingleBorrower dto = getSingleEntity(id);
		// keep only the date part (yyyy-MM-dd) for the form
		dto.setBorrowerDate(dto.getBorrowerDate().substring(0, 10));

		model.addAttribute("singleBorrowerDto", dto);

		return "corporate/contents/settings/singleBorrower/create";
	}

	@PostMapping("/add")
	public String save(SingleBorrower reqDto, HttpServletRequest request) {

		// Requires an authenticated principal of type UserPrincipal; otherwise this cast fails.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		String endpoint = CORPORATE_BASE_URL
				+ "/api/corporate/single/borrower/create?userName=" + user.getUsername() + "&moduleName="
				+ user.getModule() + "&system_ip=" + request.getRemoteAddr();

		// A null id means a new record, which gets createdBy and createdDate; otherwise the record
		// is an edit and only modifiedBy and modifiedDate are set, using this server's clock.
		if(reqDto.getId() == null) {
			reqDto.setCreatedBy(String.valueOf(user.getId()));
			reqDto.setCreatedDate(new Date());
		} else {
			reqDto.setModifiedBy(String.valueOf(user.getId()));
			reqDto.setModifiedDate(new Date());
		}

		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> req = getHttpEntity(reqDto, header);

		// Both inserts and updates go to the same create endpoint.
		template.exchange(endpoint, HttpMethod.POST, req, SingleBorrower.class);

		// Redirect after POST so reloading the list does not repeat the save.
		return "redirect:/corporate/single/borrower/list";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The API endpoint here is named delete, but it is still called with GET; {id} is expanded
		// from the map given to exchange.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/single/borrower/delete?id={id}&userName=" + user.getUsername()
			+ "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
			+ request.getRemoteAddr();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/corporate/single/borrower/list";
	}

	/**
	 * The user-id header sent on every API call in this controller.
	 */
	private HttpHeaders getHttpHeaders(UserPrincipal user) {
		return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	}

	/**
	 * A null dto yields a headers-only entity for the GET helpers; otherwise the dto is serialized
	 * to JSON as the body.
	 */
	private HttpEntity<String> getHttpEntity(SingleBorrower reqDto, HttpHeaders header) {
		if (reqDto == null) {
			return new HttpEntity<>(header);
		}
		return new HttpEntity<>(jsonHandler.convertToJSON(reqDto), header);
	}

	private List<SingleBorrower> getList() {

		String endpoint = CORPORATE_BASE_URL + "/api/corporate/single/borrower/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);

		// The ParameterizedTypeReference keeps the element type, so the reply decodes as
		// List<SingleBorrower>.
		ResponseEntity<List<SingleBorrower>> respEntity = template.exchange(endpoint, HttpMethod.GET, requestEntity,
				new ParameterizedTypeReference<List<SingleBorrower>>() {
				});

		return respEntity.getBody();
	}

	private SingleBorrower getSingleEntity(Long id) {

		String endpoint = CORPORATE_BASE_URL + "/api/corporate/single/borrower/get/{id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);

		// {id} is a path segment here, so id 7 requests .../single/borrower/get/7.
		ResponseEntity<SingleBorrower> respEntity = template.exchange(endpoint, HttpMethod.GET, requestEntity,
				SingleBorrower.class, Collections.singletonMap("id", id));

		return respEntity.getBody();
	}

	@GetMapping("/get/active/list")
	@ResponseBody
	public List<SingleBorrower> getActiveList() {

		// Calls the API's get/active endpoint, passing the list through unchanged.
		String endpoint = CORPORATE_BASE_URL + "/api/corporate/single/borrower/get/active";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = getHttpHeaders(user);
		HttpEntity<String> requestEntity = getHttpEntity(null, header);

		ResponseEntity<List<SingleBorrower>> respEntity = template.exchange(endpoint, HttpMethod.GET, requestEntity,
				new ParameterizedTypeReference<List<SingleBorrower>>() {
				});

		return respEntity.getBody();
	}

}
