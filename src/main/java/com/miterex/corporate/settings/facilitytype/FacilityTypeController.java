/*
 * Serves the corporate settings pages for facility types under /corporate/facilitytype, forwarding
 * each action to the corporate API at the configured base URL through the shared RestTemplate. The
 * create and edit pages render one form backed by FacilityTypeReqDto, and both load the full lists
 * of facility categories and facility groups for its dropdowns. On submit, the DTO becomes a
 * FacilityType, its category and group are replaced by objects fetched from the API by id, audit
 * fields are stamped from the logged-in UserPrincipal, and the entity is posted as JSON. The list,
 * edit, view, save and remove calls send a user-id header built by JsonHandler; the lookup helpers
 * and most JSON endpoints send no request entity.
 */
package com.miterex.corporate.settings.facilitytype;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.facilityGroup.FCTGroup;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping("/corporate/facilitytype")
public class FacilityTypeController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {

        String entryPoint = CORPORATE_BASE_URL + "/api/facilitytype/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The header holds only the principal's id under user-id; wrapping it in an HttpEntity
        // with no body lets a GET carry headers.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);

        List<FacilityType> facilityTypes = template.exchange(entryPoint
                , HttpMethod.GET
                , req
                , new ParameterizedTypeReference<List<FacilityType>>() {
                })

                .getBody();

        // The list template reads the facility types under the singular name facilityType.
        model.addAttribute("facilityType", facilityTypes);
        return "corporate/contents/settings/facilitytype/list";
    }

    @GetMapping("/create")
    public String create(Model model) {

        model.addAttribute("facilityCategories", getFacilityCategories());
        model.addAttribute("facilityGroups", getFacilityGroups());
        // An empty DTO gives the form a binding target with no id, so submitting it creates a new
        // record.
        model.addAttribute("facilityTypeReqDto", new FacilityTypeReqDto());

        return "corporate/contents/settings/facilitytype/create";
    }

    @GetMapping("/edit")
    public String edit(Model model,
                       @RequestParam(value = "id", required = true) String id) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        String facilityEndpoint = CORPORATE_BASE_URL +"/api/facilitytype/view?id={id}";

        FacilityType facilityType = template
                .exchange(facilityEndpoint, HttpMethod.GET, req, FacilityType.class, Collections.singletonMap("id", id))
                .getBody();

        // Copies the loaded type into the form DTO so the shared create template shows its current
        // values, including the id that makes save stamp a modification.
        FacilityTypeReqDto facilityTypeReqDto = new FacilityTypeReqDto(facilityType);

        model.addAttribute("facilityCategories", getFacilityCategories());
        model.addAttribute("facilityGroups", getFacilityGroups());
        model.addAttribute("facilityTypeReqDto", facilityTypeReqDto);

        return "corporate/contents/settings/facilitytype/create";
    }

    /**
     * Handles both new and edited types, since the shared form posts to /create in both cases.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request,
                       FacilityTypeReqDto facilityTypeReqDto) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CORPORATE_BASE_URL + "/api/facilitytype/save?userName="+user.getUsername()
                                                +"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        FacilityType facilityType = new FacilityType(facilityTypeReqDto);
        // The DTO holds only ids, so category and group are fetched in full and set on the entity,
        // one extra remote call each. A null id is concatenated into the lookup URL as the text
        // null.
        facilityType.setFacilityCategory(getFacilityCategoryById(facilityTypeReqDto.getFacilityCategoryId()));
        facilityType.setFctGroup(getFacilityGroupById(facilityTypeReqDto.getFctGroupId()));

        // An id carried over from the edit form selects the modified stamp; a null id selects the
        // created stamp. Either way the user id is stored as text.
        if (facilityType.getId() != null) {
            facilityType.setModifiedBy(String.valueOf(user.getId()));
            facilityType.setModifiedDate(new Date());
        } else {
            facilityType.setCreatedBy(String.valueOf(user.getId()));
            facilityType.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(facilityType), header);
        // An exception thrown by this call leaves the handler before the redirect is returned.
        template.exchange(entryPoint, HttpMethod.POST, req, FacilityType.class);


        return "redirect:/corporate/facilitytype/list";
    }

    /**
     * Looks up one facility group, with the id appended directly to the query string rather than
     * filled through a placeholder.
     */
    private FCTGroup getFacilityGroupById(Integer fctGroupId) {
        String endPointFCTGroup = CORPORATE_BASE_URL+ "/api/facility/type/group/get?id="+ fctGroupId;

        return template.exchange(endPointFCTGroup
                , HttpMethod.GET
                , null
                , new ParameterizedTypeReference<FCTGroup>() {
                }).getBody();
    }

    private FacilityCategory getFacilityCategoryById(Integer id) {
        String facilityCategoryEndpoint = CORPORATE_BASE_URL + "/api/fundnonfund/findbyid?id=" + String.valueOf(id);
        return template.exchange(facilityCategoryEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<FacilityCategory>() {
        }).getBody();
    }

    /**
     * Reads the same category list endpoint that the category list page uses, to fill the category
     * dropdown.
     */
    private List<FacilityCategory> getFacilityCategories() {
        String facilityCategoryEndpoint = CORPORATE_BASE_URL + "/api/fundnonfund/list";
        return template.exchange(facilityCategoryEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityCategory>>() {
        }).getBody();
    }

    private List<FCTGroup> getFacilityGroups() {
        String endPointFCTGroup = CORPORATE_BASE_URL+ "/api/facility/type/group/list";
        return template.exchange(endPointFCTGroup
                , HttpMethod.GET
                , null
                , new ParameterizedTypeReference<List<FCTGroup>>() {
                }).getBody();
    }

    @GetMapping("/view")
    public String view(Model model,
                       @RequestParam(value = "id", required = true) String id) {
        String endpoint = CORPORATE_BASE_URL +"/api/facilitytype/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        FacilityType facilityType = template
                .exchange(endpoint, HttpMethod.GET, req, FacilityType.class, Collections.singletonMap("id", id))
                .getBody();

        model.addAttribute("facilityType", facilityType);

        return "corporate/contents/settings/facilitytype/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id,
                         HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The placeholders are filled by position from the arguments to exchange, so id, user
        // name, user id, module and client IP must stay in this order.
        String endPoint = CORPORATE_BASE_URL +"/api/facilitytype/remove?id={id}&userName={userName}"
                +"&userId={userId}&moduleName={moduleName}&system_ip={systemIp}";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        template.exchange(endPoint, HttpMethod.GET, req, String.class,
                id, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr());
        return "redirect:/corporate/facilitytype/list";
    }

    /**
     * Returns the same list as the list page, but as JSON; any exception is printed to standard
     * error and the handler returns null.
     */
    @GetMapping("/get/list")
    @ResponseBody
    public List<FacilityType> getListOfProposalType() {

        try {
            String endpoint = CORPORATE_BASE_URL + "/api/facilitytype/list";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity<String> req = new HttpEntity<String>(header);
            return template.exchange(endpoint
                    , HttpMethod.GET
                    , req
                    , new ParameterizedTypeReference<List<FacilityType>>() {
                    })
                    .getBody();
        }
        catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    @GetMapping(value = "/list/by/fctGroup")
    @ResponseBody
    public List<FacilityType> listByFCTGroupId(@RequestParam("fctGroupId") int id) {
        // Starting with an empty list means a failed call returns an empty list, while a
        // successful call with no body still returns null.
        List<FacilityType> facilityTypes=new ArrayList<>();

        String endPoint = CORPORATE_BASE_URL + "/api/facilitytype/list/by/group?fctGroupId="+id;

        try{
            facilityTypes  = template.exchange(endPoint
                    , HttpMethod.GET
                    , null
                    , new ParameterizedTypeReference<List<FacilityType>>() {}
            ).getBody();
        }  catch (Exception e){
            e.printStackTrace();
        }

        System.out.println("facility list by group : "+ facilityTypes);
        return facilityTypes;
    }
    /**
     * Returns a single FacilityTypeDto that splits the active types into funded and non-funded
     * lists, or null if the call throws.
     */
    @GetMapping("/all/list/active")
    @ResponseBody
    public FacilityTypeDto getActiveFacilityTypeList() {
        String endPoint = CORPORATE_BASE_URL + "/api/facilitytype/list/active";
        try{
        return template.exchange(endPoint
                , HttpMethod.GET
                , null
                , new ParameterizedTypeReference<FacilityTypeDto>() {
                })
                .getBody();
        } catch (Exception e){
        e.printStackTrace();
       return null;
        }
    }

}
