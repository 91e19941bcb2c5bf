/*
 * Serves the sector settings pages by passing each browser action on to the corporate API through
 * RestTemplate and handing the results to views. Every handler reads the logged-in UserPrincipal
 * from the security context and sends its id in a user-id header built by JsonHandler. Save and
 * remove also send the user name, module and the client's remote address as query parameters. Read
 * handlers put the fetched list or record on the Model for rendering. Save and remove redirect
 * back to the list, so the list reloads from the API.
 */
package com.miterex.corporate.settings.sector;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/sector/setting")
public class SectorController {
	/**
	 * Base address of the corporate API; every endpoint in this controller is this value plus a
	 * fixed path.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sector/list";

		// Requires an authenticated request whose principal is a UserPrincipal; any other
		// principal type makes this cast fail.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		// A GET carrying only the user-id header; the anonymous ParameterizedTypeReference keeps
		// the List<SectorDto> element type at runtime, which a plain class literal cannot express.
		ResponseEntity<List<SectorDto>> respEntity = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<SectorDto>>() {
				});
		List<SectorDto> sectorDtoList = respEntity.getBody();
		model.addAttribute("sectorList", sectorDtoList);
		return "corporate/contents/settings/sector/list";
	}

	/**
	 * Blank form: no model attribute is added here, whereas edit renders this same template with
	 * the fetched record under sectorEdit.
	 */
	@GetMapping("/create")
	public String create() {
		return "corporate/contents/settings/sector/create";
	}

	/**
	 * Spring binds the posted form fields onto sectorDto before this runs.
	 */
	@PostMapping("/create")
	public String save(Model model, HttpServletRequest request,SectorDto sectorDto) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// The audit details travel in the query string while the sector itself goes as the JSON
		// body.
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sector/save?userName=" + user.getUsername()
			+ "&moduleName=" + user.getModule() + "&system_ip="
			+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(sectorDto), header);
		ResponseEntity<SectorDto> response = template.exchange(entryPoint, HttpMethod.POST, req, SectorDto.class);
		SectorDto heads = response.getBody();
		// Redirecting after the POST makes the browser load the list with a fresh GET, so
		// reloading that page does not resubmit the form.
		return "redirect:/sector/setting/list";
	}

	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
		// {id} is a URI template variable that exchange fills from the map, so id=5 requests
		// .../sector/view?id=5.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sector/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<SectorDto> respEntity = template.exchange(endPoint, HttpMethod.GET, req, SectorDto.class,
			Collections.singletonMap("id", id));
		SectorDto sectorDto = respEntity.getBody();
		model.addAttribute("sectorEdit", sectorDto);

		// Edit and create share one template; the prefilled record arrives under sectorEdit.
		return "corporate/contents/settings/sector/create";
	}

	@GetMapping("/view")
	public String view(Model model, @RequestParam(value = "id", required = true) String id) {

		// Same lookup as edit, but the record goes to the read-only view template under
		// sectorView.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sector/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);

		ResponseEntity<SectorDto> respEntity = template.exchange(endPoint, HttpMethod.GET, req, SectorDto.class,
			Collections.singletonMap("id", id));
		SectorDto sectorDto = respEntity.getBody();
		model.addAttribute("sectorView", sectorDto);

		return "corporate/contents/settings/sector/view";
	}

	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		// Unlike save, this also sends userId in the query string, and {id} is expanded from the
		// map passed to exchange.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sector/remove?id={id}&userName=" + user.getUsername()
			+ "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
			+ request.getRemoteAddr();

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The remove call is a GET; its response is read as a plain String before the redirect to
		// the list.
		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

		return "redirect:/sector/setting/list";
	}

}
