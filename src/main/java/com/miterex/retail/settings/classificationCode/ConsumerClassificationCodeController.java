/*
 * Serves the classification-code settings pages, turning each browser action into a call to the
 * retail API and then rendering a template or redirecting to the list. Each request carries the
 * logged-in user's id in a user-id header taken from the security context. Save and remove also
 * send the username, module and client IP as query parameters. The form posts to /save, while
 * /create and /edit both render the same create template, and the list keeps the API's order.
 */
package com.miterex.retail.settings.classificationCode;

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
@RequestMapping("/consumer/classificationCode/setting")
public class ConsumerClassificationCodeController {
    /**
     * Root of the retail API from configuration, prefixed to each endpoint in this controller.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String headlist(Model model){
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/list";
        // The principal must be a UserPrincipal, or this cast throws ClassCastException.
        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The type reference keeps the List element type so each JSON item becomes a
        // ClassificationCodeDto; the list is not sorted and a null body goes to the model
        // unchanged.
        List<ClassificationCodeDto> classificationCodeDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ClassificationCodeDto>>() {}).getBody();
        model.addAttribute("classificationCodeList", classificationCodeDtoList);
        return "retail/contents/settings/classificationCode/list";
    }

    @GetMapping("/view")
    public String view(Model model,@RequestParam(value = "id",required = true)String id){
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/view?id={id}";
        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);
        // Collections.singletonMap supplies the value for {id}, which RestTemplate encodes into
        // the URL.
        ClassificationCodeDto classificationCodeDto=template.exchange(endPoint, HttpMethod.GET, req,ClassificationCodeDto.class,Collections.singletonMap("id",id)).getBody();
        // The view template reads this record under the classificationCodeView name.
        model.addAttribute("classificationCodeView",classificationCodeDto);
        return "retail/contents/settings/classificationCode/view";
    }

    @GetMapping("/create")
    public String getTemplate(){
        return "retail/contents/settings/classificationCode/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, ClassificationCodeDto classificationCodeDto){
        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit values are concatenated straight into the query string, not expanded as
        // template variables.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/save?userName="+user.getUsername()+ "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // A present id means an update, so only the modified fields are stamped; otherwise only
        // the created fields are set.
        if (classificationCodeDto.getId()!=null){
            classificationCodeDto.setModifiedBy(String.valueOf(user.getId()));
            classificationCodeDto.setModifiedDate(new Date());
        }else {
            classificationCodeDto.setCreatedBy(Long.toString(user.getId()));
            classificationCodeDto.setCreatedDate(new Date());
        }

         HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
         // The DTO is serialized to a JSON string and sent as the POST body with the user-id
         // header.
         HttpEntity<String> req=new HttpEntity<>(JsonHandler.convertToJSON(classificationCodeDto),header);
         ClassificationCodeDto heads = this.template.exchange(entryPoint, HttpMethod.POST, req, ClassificationCodeDto.class).getBody();

         // Redirecting after the POST keeps a browser refresh from submitting the same form twice.
         return "redirect:/consumer/classificationCode/setting/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id",required = true)Long id){
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/view?id={id}";

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);
        ClassificationCodeDto classificationCodeDto=template.exchange(endPoint, HttpMethod.GET, req,ClassificationCodeDto.class,Collections.singletonMap("id",id)).getBody();
        // The create template receives the fetched record as classificationCodeEdit, which
        // separates editing from a fresh create.
        model.addAttribute("classificationCodeEdit",classificationCodeDto);

        return "retail/contents/settings/classificationCode/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id",required = true)String id, HttpServletRequest request){

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} comes from the map passed below; user name, id, module and IP are inserted
        // into the URL text directly.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()+ "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);

        // The String response is ignored; under RestTemplate's default error handler a 4xx or 5xx
        // reply throws, so the redirect runs only after a successful call.
        template.exchange(endPoint, HttpMethod.GET,req,String.class,Collections.singletonMap("id",id));

        return "redirect:/consumer/classificationCode/setting/list";
    }


}
