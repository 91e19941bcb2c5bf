/*
 * Drives the corporate client settings pages by relaying every operation to the remote corporate
 * API instead of storing data locally. Each view handler fetches data through getList or
 * getSingleEntity, puts it in the model and names a template. save and remove send the change and
 * then redirect the browser to the client list. Before each call, the current UserPrincipal is
 * read from Spring Security, its id is sent as a "user-id" header built by getHttpHeaders, and
 * getHttpEntity attaches a JSON body only for a non-null DTO. Apart from the injected
 * configuration and helpers, no state is kept between requests.
 */
package com.miterex.corporate.settings.corporateClient;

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
@RequestMapping("/corporate/client")
public class CorporateClientController {
    /**
     * The API root taken from configuration. Every request path here begins with a slash and is
     * joined to this value by string concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * A null body from the API reaches the template as a null responseList.
     */
    @GetMapping("/list")
    public String getListPage(Model model){
        List<CorporateClient> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/corporateClient/list";
    }
    /**
     * The required Long id must parse, otherwise Spring rejects the request before the API is
     * contacted.
     */
    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model){
        CorporateClient dto = getSingleEntity(id);
        model.addAttribute("corporateClientDto", dto);
        return "corporate/contents/settings/corporateClient/view";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model){
        // With no id set, a submission of this form is handled by save as an insert.
        model.addAttribute("corporateClientDto", new CorporateClient());
        return "corporate/contents/settings/corporateClient/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model){
        CorporateClient dto = getSingleEntity(id);
        model.addAttribute("corporateClientDto", dto);
        // Shares the create template, and the loaded id makes save follow its update path.
        return "corporate/contents/settings/corporateClient/create";
    }

    /**
     * One create endpoint handles both new and changed clients. Whether the bound DTO has an id
     * decides which audit fields are filled.
     */
    @PostMapping("/add")
    public String save(CorporateClient reqDto, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal(); // For getting username and moduleName
        String endPoint = CORPORATE_BASE_URL +
                "/api/corporate/client/create?userName="+ user.getUsername()
                +"&moduleName=" + user.getModule()+"&system_ip="+request.getRemoteAddr();
        // For example, a new client from user 7 gets createdBy "7" and the current date. An edited
        // client gets modifiedBy "7" and a modified date, and its created fields are left as
        // posted.
        if (reqDto.getId() == null){
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else{
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto, header);
        // The returned CorporateClient is discarded. Any exception from the exchange escapes
        // before the redirect.
        template.exchange(endPoint, HttpMethod.POST, req, CorporateClient.class);
        return "redirect:/corporate/client/list";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal(); // For getting username and moduleName
        String endPoint = CORPORATE_BASE_URL +
                "/api/corporate/client/delete?id={id}&userName="+ user.getUsername()+"&userId=" + user.getId()+
                "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // Repeats the header construction of getHttpHeaders directly.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> reqEntity = new HttpEntity<>(header);
        // The singleton map key "id" must match the placeholder in endPoint.
        template.exchange(endPoint, HttpMethod.GET, reqEntity, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/client/list";
    }

    /**
     * The remote API receives the current user's id under "user-id" on each request.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user){
        return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * A null DTO gives a header-only entity for the read calls, and a non-null one is converted to
     * a JSON string body.
     */
    private HttpEntity<String> getHttpEntity(CorporateClient reqDto, HttpHeaders header){
        if (reqDto == null)
            return new HttpEntity<>(header);
        return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
    }

    private List<CorporateClient> getList(){
        String endpoint =CORPORATE_BASE_URL+ "/api/corporate/client/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // The type reference preserves List<CorporateClient>, so the elements deserialize as
        // clients rather than untyped maps.
        ResponseEntity<List<CorporateClient>> clientResponseList = template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateClient>>() {
        });
        return clientResponseList.getBody();
    }

    private CorporateClient getSingleEntity(Long id){
        // The id is substituted into the path, and a null body is passed back unchanged.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/client/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<CorporateClient> clientResponseList =
                template.exchange(endpoint, HttpMethod.GET, requestEntity, CorporateClient.class, Collections.singletonMap("id", id));
        return clientResponseList.getBody();
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<CorporateClient> getActiveList(){
        String endpoint = CORPORATE_BASE_URL+"/api/corporate/client/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<List<CorporateClient>> corporateClientList =
                template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateClient>>() {});
        return corporateClientList.getBody();
    }
}
