/*
 * Renders the nature of facility settings pages by fetching records from the corporate REST
 * service, and forwards saves and deletes to it. Every endpoint is the configured base URL
 * followed by a path under the setting/nature/of/facility prefix. The helpers attach a header
 * carrying the authenticated user's id and, when a DTO is given, a JSON body. Saving stamps audit
 * fields according to whether the record has an id, and both save and delete redirect to the list
 * page. One endpoint returns the active records as JSON instead of a view.
 */
package com.miterex.corporate.settings.natureOfFacility;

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
@RequestMapping("/corporate/nature/of/facility")
public class NatureOfFacilityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String getListPage(Model model){

        List<NatureOfFacilityDto> responseList = getList();
        model.addAttribute("responseList", responseList);

        return "corporate/contents/settings/nature-of-facility/list";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model){

        NatureOfFacilityDto dto = getSingleEntity(id);
        model.addAttribute("natureOfFacilityDto", dto);

        return "corporate/contents/settings/nature-of-facility/view";
    }

    /**
     * The create and edit pages share one template; the empty DTO here has a null id, which makes
     * save take the insert branch.
     */
    @GetMapping("/create")
    public String getCreatePage(Model model){

        model.addAttribute("natureOfFacilityDto", new NatureOfFacilityDto());
        return "corporate/contents/settings/nature-of-facility/create";
    }

    /**
     * The loaded record keeps its id in the form, so the later save takes the modified-fields
     * branch.
     */
    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model){

        NatureOfFacilityDto dto = getSingleEntity(id);
        model.addAttribute("natureOfFacilityDto", dto);

        return "corporate/contents/settings/nature-of-facility/create";
    }

    @PostMapping("/add")
    public String save(NatureOfFacilityDto reqDto, HttpServletRequest request){
        // Requires the authenticated principal to be a UserPrincipal; any other type makes this
        // cast throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // One create path serves both insert and update; the service must rely on the id in the
        // JSON body. The query values are concatenated without URL encoding.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/nature/of/facility/create?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // For a new record (null id) only createdBy and createdDate are set; for an existing one
        // only modifiedBy and modifiedDate. User id 42 becomes the string "42".
        if(reqDto.getId() == null){
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        }else{
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto,header);

        // The returned DTO is ignored; an error status makes RestTemplate throw before the
        // redirect is returned.
        template.exchange(endpoint, HttpMethod.POST, req, NatureOfFacilityDto.class);
        return "redirect:/corporate/nature/of/facility/list";
    }

    @GetMapping("/get/active")
    @ResponseBody
    public List<NatureOfFacilityDto> getListFromApi(){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/nature/of/facility/get/active";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        List<NatureOfFacilityDto> list = template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<NatureOfFacilityDto>>() {
                }).getBody();

        return list;
    }

    private HttpHeaders getHttpHeaders(UserPrincipal user){
        return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * Passing null gives a header-only entity, used by the GET helpers; otherwise the DTO is sent
     * as a JSON string.
     */
    private HttpEntity<String> getHttpEntity(NatureOfFacilityDto reqDto, HttpHeaders header){
        if(reqDto == null)
            return new HttpEntity<>(header);

        return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
    }

    private List<NatureOfFacilityDto> getList(){
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/nature/of/facility/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        // The anonymous type reference preserves the List element type so each item is converted
        // to a NatureOfFacilityDto.
        return template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<NatureOfFacilityDto>>() {
        }).getBody();
    }

    private NatureOfFacilityDto getSingleEntity(Long id){

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/nature/of/facility/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        // The id is expanded into the {id} path variable from the map.
        return template.exchange(endpoint, HttpMethod.GET, requestEntity, NatureOfFacilityDto.class, Collections.singletonMap("id", id)).getBody();
    }

    /**
     * The id arrives as a String and is passed straight through as the {id} template value, so it
     * is expanded into the query string by RestTemplate.
     */
    @GetMapping("/delete")
    public String delete(
            @RequestParam("id") String id,
            HttpServletRequest request
    ){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/nature/of/facility/delete?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // No request entity is given, so this call sends no user-id header. An error status throws
        // from exchange before the redirect below is returned.
        boolean response = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, Collections.singletonMap("id", id)).getBody();

        return "redirect:/corporate/nature/of/facility/list";
    }
}
