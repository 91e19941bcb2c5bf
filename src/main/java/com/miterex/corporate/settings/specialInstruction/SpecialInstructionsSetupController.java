/*
 * Serves the server-rendered pages for listing, viewing, creating, editing and removing special
 * instructions, and stores nothing locally. Every read and write is sent over HTTP through the
 * injected RestTemplate to the corporate service at the configured base URL. Each handler takes
 * the logged-in UserPrincipal from the Spring Security context and sends its id as a user-id
 * header. Writes also put the user name, the module and the client's remote address into the query
 * string. Create and edit share one form template and one POST handler, which tells an insert from
 * an update by whether the submitted id is null.
 */
package com.miterex.corporate.settings.specialInstruction;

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
@RequestMapping(value = "/corporate/special/instruction")
public class SpecialInstructionsSetupController {

    /**
     * Every endpoint is this value followed by a path that begins with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The model receives whatever body getList returns, so the template must cope with a null list
     * as well as an empty one.
     */
    @GetMapping(value = "/list")
    public String getListPage(Model model) {
        List<SpecialInstruction> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/specialInstruction/list";
    }

    /**
     * The id is required and bound as a Long, so a missing or non-numeric id fails binding before
     * any remote call is made.
     */
    @GetMapping(value = "/view")
    public String getViewPage(@RequestParam("id") Long id, Model model) {
        SpecialInstruction dto = getSingleEntity(id);
        model.addAttribute("specialInstructionDto", dto);
        return "corporate/contents/settings/specialInstruction/view";
    }

    /**
     * An empty instance gives the form a bound object whose id is null, and that null id is what
     * makes save treat the submission as a create.
     */
    @GetMapping(value = "/create")
    public String getCreatePage(Model model) {
        model.addAttribute("specialInstructionDto", new SpecialInstruction());
        return "corporate/contents/settings/specialInstruction/create";
    }

    /**
     * The create template is reused with the fetched record, so its non-null id posted back with
     * the form turns save into an update.
     */
    @GetMapping(value = "/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model) {
        SpecialInstruction dto = getSingleEntity(id);
        model.addAttribute("specialInstructionDto", dto);
        return "corporate/contents/settings/specialInstruction/create";
    }

    @PostMapping(value = "/add")
    public String save(SpecialInstruction reqDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/special/instruction/create?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        // A null id means a new record, so only the creator pair is stamped; otherwise only the
        // modifier pair is set, and the other pair keeps whatever the form submitted.
        if (reqDto.getId() == null) {
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else {
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        // The dto is non-null here, so getHttpEntity sends it as a JSON string together with the
        // user-id header.
        HttpEntity<String> req = getHttpEntity(reqDto, header);
        ResponseEntity<SpecialInstruction> result = template.exchange(endpoint, HttpMethod.POST, req, SpecialInstruction.class);
        return "redirect:/corporate/special/instruction/list";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The id stays a String and fills the {id} template variable from the map passed to
        // exchange. The other values are concatenated directly, and this call adds userId, which
        // save does not send.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/special/instruction/delete?id={id}&userName=" + user.getUsername()
                + "&userId=" + user.getId()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        // This builds the same header that getHttpHeaders produces, written inline.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        ResponseEntity<String> result = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/special/instruction/list";
    }

    /**
     * The numeric user id becomes a header string; for example, id 42 is sent as user-id "42".
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user) {
        return JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * A null dto yields a header-only entity for the GET calls, and a non-null dto is serialized
     * to JSON as the body.
     */
    private HttpEntity<String> getHttpEntity(SpecialInstruction reqDto, HttpHeaders header) {
        if (reqDto == null) return new HttpEntity<String>(header);
        else
            return new HttpEntity<String>(JsonHandler.convertToJSON(reqDto), header);
    }

    /**
     * The ParameterizedTypeReference keeps the element type, so the JSON array is mapped to
     * SpecialInstruction objects and not to generic maps.
     */
    private List<SpecialInstruction> getList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/special/instruction/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<List<SpecialInstruction>> response = template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<SpecialInstruction>>() {
                });
        return response.getBody();
    }

    private SpecialInstruction getSingleEntity(Long id) {
        // The id is substituted into the {id} path segment from the map passed to exchange.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/special/instruction/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<SpecialInstruction> response = template.exchange(endpoint, HttpMethod.GET, requestEntity,
                SpecialInstruction.class, Collections.singletonMap("id", id));
        return response.getBody();
    }

    /**
     * Returns the active list as a response body and not as a view name, so the caller receives
     * data and not a page.
     */
    @ResponseBody
    @GetMapping(value = "/get/active/list")
    public List<SpecialInstruction> getActiveList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/special/instruction/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<List<SpecialInstruction>> response = template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<SpecialInstruction>>() {
                });
        return response.getBody();
    }
}
