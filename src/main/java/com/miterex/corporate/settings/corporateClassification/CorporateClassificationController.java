/*
 * Backs the corporate classification settings screens, and every read and write goes to a separate
 * corporate API over HTTP. The page handlers call the private getList or getSingleEntity helpers,
 * put the result into the Spring model and return a template name. save and remove forward the
 * change and then redirect back to the list. Each outbound call reads the signed-in UserPrincipal
 * from the security context, builds a "user-id" header through getHttpHeaders and wraps it with
 * getHttpEntity, which adds a JSON body only when a DTO is given. Requests share only the injected
 * base URL, RestTemplate and JsonHandler.
 */
package com.miterex.corporate.settings.corporateClassification;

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
@RequestMapping("/corporate/classification")
public class CorporateClassificationController {
    /**
     * Resolved from configuration at startup. Each path below starts with a slash and is appended
     * to this value by plain concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * One client serves every outbound call, and the body, headers and URI variables are supplied
     * per call.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * If the API answers with an empty body, getList returns null and the template receives a null
     * responseList.
     */
    @GetMapping("/list")
    public String getListPage(Model model){
        List<CorporateClassification> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/corporateClassification/list";
    }

    /**
     * The id is required, so a missing or non-numeric value fails parameter binding before any API
     * call is made.
     */
    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model){
        CorporateClassification dto = getSingleEntity(id);
        model.addAttribute("corporateClassificationDto", dto);
        return "corporate/contents/settings/corporateClassification/view";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model){
        // The blank DTO has no id, so when this form is submitted save treats it as a new record.
        model.addAttribute("corporateClassificationDto", new CorporateClassification());
        return "corporate/contents/settings/corporateClassification/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model){
        CorporateClassification dto = getSingleEntity(id);
        model.addAttribute("corporateClassificationDto", dto);
        // Reuses the create template, but this DTO carries its id, so submitting it takes the
        // update branch in save.
        return "corporate/contents/settings/corporateClassification/create";
    }

    /**
     * Inserts and updates both go to the one create endpoint. Username, module and the caller's
     * remote address travel in the query string.
     */
    @PostMapping("/add")
    public String save(CorporateClassification reqDto, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CORPORATE_BASE_URL +
                "/api/corporate/classification/create?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +"&system_ip="+request.getRemoteAddr();

        // For example, a create-form post has no id, so user id 42 is stored as createdBy "42"
        // with the current time. An edit post has an id, so only the modified fields are stamped
        // and the created fields stay as the form bound them.
        if (reqDto.getId() == null){
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());

        }
        else{
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto, header);
        // The response body is ignored. If the call throws, the exception propagates and the
        // redirect below is not reached.
        template.exchange(endpoint, HttpMethod.POST, req, CorporateClassification.class);

        return "redirect:/corporate/classification/list";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id",required = true) String id, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CORPORATE_BASE_URL +
                "/api/corporate/classification/delete?id={id}&userName="+ user.getUsername()
                +"&userId=" + user.getId()
                +"&moduleName=" + user.getModule()+"&system_ip="+request.getRemoteAddr();
        // Builds the same header as getHttpHeaders, but inline.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> reqEntity = new HttpEntity<>(header);
        // The map key must match the {id} placeholder name, or the URI template cannot be
        // expanded.
        template.exchange(endPoint, HttpMethod.GET, reqEntity, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/classification/list";
    }


    /**
     * Gives the backend the acting user's id on every call this controller makes.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user){
        return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * Passing null yields an entity with headers only, which the GET helpers use. A DTO is
     * serialized to a JSON string body.
     */
    private HttpEntity<String> getHttpEntity(CorporateClassification reqDto, HttpHeaders header){
        if (reqDto == null)
            return new HttpEntity<>(header);
        return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
    }


    private List<CorporateClassification> getList(){
        String endpoint =CORPORATE_BASE_URL+ "/api/corporate/classification/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // The anonymous ParameterizedTypeReference keeps the generic List type, so the elements
        // are converted to CorporateClassification.
        ResponseEntity<List<CorporateClassification>> classificationResponseList = template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateClassification>>() {
        });
        return classificationResponseList.getBody();
    }

    private CorporateClassification getSingleEntity(Long id){
        // The id fills the {id} path segment, and the body is returned as received, which may be
        // null.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/classification/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<CorporateClassification> classificationResponseList =
                template.exchange(endpoint, HttpMethod.GET, requestEntity, CorporateClassification.class, Collections.singletonMap("id", id));
        return classificationResponseList.getBody();
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<CorporateClassification> getActiveList(){
        String endpoint = CORPORATE_BASE_URL+"/api/corporate/classification/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<List<CorporateClassification>> corporateClassificationList =
                template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateClassification>>() {});
        return corporateClassificationList.getBody();
    }
}
