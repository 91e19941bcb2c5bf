/*
 * Handles the consumer enterprise category settings screens as a thin proxy to the retail API.
 * Each request pulls the current UserPrincipal from the security context, forwards its id in a
 * user-id header, and uses the shared RestTemplate against the configured base URL. View, edit and
 * list store the returned EnterpriseCategoryDto or list in the model and name a template. Save and
 * remove add audit query parameters and finish with a redirect to
 * /consumer/enterpriseCategory/setting/list.
 */
package com.miterex.retail.settings.enterpriseCategory;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/consumer/enterpriseCategory/setting")
public class ConsumerEnterpriseCategoryController {
    /**
     * Configured retail API root; all endpoint strings start with it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * RestTemplate bean shared by all handlers. Exceptions it raises for failed calls are not
     * caught here and propagate out of the handler.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Shows one category. RestTemplate expands the id map entry into the {id} placeholder of the
     * view path, and Spring refuses a request with no id before the call.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        final String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        // getBody() is null when the API sends no body, which leaves enterpriseCategoryView null
        // for the template.
        EnterpriseCategoryDto enterpriseCategoryDto = template.exchange(endPoint, HttpMethod.GET, req, EnterpriseCategoryDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("enterpriseCategoryView",enterpriseCategoryDto);

        return "retail/contents/settings/enterpriseCategory/view";
    }

    /**
     * Returns the empty create form directly; no data is fetched.
     */
    @GetMapping("/create")
    public String getTemplate() {
        return "retail/contents/settings/enterpriseCategory/create";
    }

    /**
     * The DTO is filled from form fields by name. The audit fields are set here, not by the form.
     */
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, EnterpriseCategoryDto enterpriseCategoryDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/save?" + "userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // With id 12 the record counts as an update and gets modifiedBy and modifiedDate. With no
        // id it is new and gets createdBy and createdDate. Each is set to the user id and the
        // current time.
        if(enterpriseCategoryDto.getId() != null){
            enterpriseCategoryDto.setModifiedBy(String.valueOf(user.getId()));
            enterpriseCategoryDto.setModifiedDate(new Date());
        }else{
            enterpriseCategoryDto.setCreatedBy(Long.toString(user.getId()));
            enterpriseCategoryDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Posted as JSON text produced by JsonHandler.convertToJSON, along with the user-id
        // header.
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(enterpriseCategoryDto), header);
        EnterpriseCategoryDto heads = template
                .exchange(entryPoint, HttpMethod.POST, req, EnterpriseCategoryDto.class).getBody();
        return "redirect:/consumer/enterpriseCategory/setting/list";
    }

    /**
     * Fetches through the view endpoint and renders the create template with
     * enterpriseCategoryEdit set, so one form covers add and change. The id is a Long here, so
     * non-numeric input fails binding.
     */
    @GetMapping("/edit")
    public String edit(Model model ,@RequestParam(value = "id", required = true) Long id) {
        final String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        EnterpriseCategoryDto enterpriseCategory = template.exchange(endPoint, HttpMethod.GET, req, EnterpriseCategoryDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("enterpriseCategoryEdit",enterpriseCategory);
        return "retail/contents/settings/enterpriseCategory/create";
    }

    /**
     * Loads all categories for the list page, which save and remove redirect back to.
     */
    @GetMapping("/list")
    public String headlist(Model model) {
        final String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference keeps the generic List<EnterpriseCategoryDto>
        // type so the array elements bind as DTOs.
        List<EnterpriseCategoryDto> enterpriseCategoryList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EnterpriseCategoryDto>>() {}).getBody();
        model.addAttribute("enterpriseCategoryList", enterpriseCategoryList);
        return "retail/contents/settings/enterpriseCategory/list";
    }

    /**
     * Removal goes to the API as a GET with user name, user id, module and client address in the
     * query. Only {id} is a template variable.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id , HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/remove" + "?id={id}"+"&userName="+ user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<String>(header);
        // The reply is read as a String and discarded. The redirect follows once the call returns
        // without an exception.
        template.exchange(endPoint, HttpMethod.GET, req, String.class , Collections.singletonMap("id", id));
        return "redirect:/consumer/enterpriseCategory/setting/list";
    }
}
