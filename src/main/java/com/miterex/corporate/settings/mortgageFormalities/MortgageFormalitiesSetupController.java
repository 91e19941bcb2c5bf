/*
 * Renders the mortgage formalities setup pages by fetching records from the corporate REST
 * service, and forwards saves and deletes to that service. Each outbound URL is the configured
 * base URL plus a fixed path. Most calls carry a header built from the authenticated user's id,
 * and a DTO, when present, goes as a JSON string body. Saving stamps audit fields depending on
 * whether the record already has an id, then redirects back to the list page. Two endpoints return
 * JSON lists directly instead of a view: the active formalities and the security settings list.
 */
package com.miterex.corporate.settings.mortgageFormalities;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.settings.security.Security;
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
@RequestMapping("/corporate/mortgage/formalities")
public class MortgageFormalitiesSetupController {

    /**
     * Every endpoint in this class is this value followed by a path that starts with "/", so a
     * base URL ending in "/" would give a doubled slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    CorporateLoanService corporateLoanService;

    @GetMapping("/list")
    public String getListPage(Model model){

        List<MortgageFormalitiesSetup> responseList = getList();
        model.addAttribute("responseList", responseList);

        return "corporate/contents/settings/mortgageFormalities/list";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model){

        MortgageFormalitiesSetup dto = getSingleEntity(id);
        model.addAttribute("mortgageFormalitiesDto", dto);

        return "corporate/contents/settings/mortgageFormalities/view";
    }

    /**
     * The create and edit pages share one template; here the form gets an empty DTO whose id is
     * null, so save will treat the submission as a new record.
     */
    @GetMapping("/create")
    public String getCreatePage(Model model){

        model.addAttribute("mortgageFormalitiesDto", new MortgageFormalitiesSetup());
        return "corporate/contents/settings/mortgageFormalities/create";
    }

    /**
     * The edit form is pre-filled with the stored record, so its id comes back on submit and save
     * takes the update branch.
     */
    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model){

        MortgageFormalitiesSetup dto = getSingleEntity(id);
        model.addAttribute("mortgageFormalitiesDto", dto);

        return "corporate/contents/settings/mortgageFormalities/create";
    }

    @PostMapping("/add")
    public String save(MortgageFormalitiesSetup reqDto, HttpServletRequest request){
        // Assumes the authenticated principal is a UserPrincipal; any other principal type makes
        // this cast throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Inserts and updates both post to this one create path; only the id inside the JSON body
        // tells them apart. User name, module and client IP are concatenated unencoded into the
        // query string.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/mortgage/formalities/create?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A null id marks a new record, so only the created fields are set; otherwise only the
        // modified fields are. For example, editing record 7 as user 42 sets modifiedBy to "42"
        // and leaves createdBy as submitted.
        if(reqDto.getId() == null){
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        }else{
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto,header);

        // The response body is discarded. RestTemplate's default error handler throws on a 4xx or
        // 5xx status, so the redirect is reached only when the service accepts the call.
        template.exchange(endpoint, HttpMethod.POST, req, MortgageFormalitiesSetup.class);
        return "redirect:/corporate/mortgage/formalities/list";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} is a URI template variable, expanded from the map passed on the exchange call
        // below; the other parameters are joined in as raw text.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/mortgage/formalities/delete?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() +  "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        HttpEntity<String> requestEntity = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, requestEntity, String.class, Collections.singletonMap("id", id));

        return "redirect:/corporate/mortgage/formalities/list";

    }

    private HttpHeaders getHttpHeaders(UserPrincipal user){
        return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * A null DTO yields a header-only entity for GET calls; otherwise the body is the DTO
     * serialised to a JSON string by JsonHandler.
     */
    private HttpEntity<String> getHttpEntity(MortgageFormalitiesSetup reqDto, HttpHeaders header){
        if(reqDto == null)
            return new HttpEntity<>(header);

        return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
    }

    private List<MortgageFormalitiesSetup> getList(){
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/mortgage/formalities/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        // The anonymous ParameterizedTypeReference subclass keeps the List element type at
        // runtime, so the response is converted into DTOs rather than generic maps. getBody is
        // null when the service sends no body.
        return template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<MortgageFormalitiesSetup>>() {
        }).getBody();
    }

    private MortgageFormalitiesSetup getSingleEntity(Long id){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/mortgage/formalities/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        // The id fills the {id} segment of the path; the body is null if the service returns none.
        return template.exchange(endpoint, HttpMethod.GET, requestEntity, MortgageFormalitiesSetup.class, Collections.singletonMap("id", id)).getBody();
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<MortgageFormalitiesSetup> getActiveList(){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/mortgage/formalities/get/active";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        List<MortgageFormalitiesSetup> list = template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<MortgageFormalitiesSetup>>() {
                }).getBody();

        return list;
    }

    @GetMapping("/securityList")
    @ResponseBody
    public List<Security> sectorList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/list";
        // A null request entity is passed, so this call sends no user-id header, unlike the other
        // calls in this class.
        List<Security> securityList = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<Security>>() {
        }).getBody();

        return securityList;
    }
}
