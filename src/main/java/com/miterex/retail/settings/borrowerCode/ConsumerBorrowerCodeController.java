/*
 * Serves the borrower-code settings pages by forwarding each action to the retail API and then
 * rendering a template or redirecting. Each handler reads the logged-in UserPrincipal from the
 * security context and sends its id in a user-id header. Save and remove also put the username,
 * module and client IP in the query string. Create and edit share one form template, and save and
 * remove both redirect to the list, so the list is fetched again after each change.
 */
package com.miterex.retail.settings.borrowerCode;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Comparator;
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
@RequestMapping("/consumer/borrowerCode/setting")
public class ConsumerBorrowerCodeController {
    /**
     * Root of the retail API from configuration; each endpoint path below is appended to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/list";
        // Assumes the authenticated principal is a UserPrincipal; any other principal type fails
        // this cast with ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the element type at runtime, so the JSON
        // array is read into BorrowerCodeDto objects instead of generic maps.
        List<BorrowerCodeDto> borrowerCode=template.exchange(entryPoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<BorrowerCodeDto>>(){}).getBody();

        // An empty response body gives null, which skips the sort but is still placed on the
        // model.
        if(borrowerCode!=null){
            // Sorts in place by name, ignoring case, with null names last; for example "beta",
            // null, "Alpha" becomes "Alpha", "beta", null.
            borrowerCode.sort(Comparator.comparing(BorrowerCodeDto::getName,
                    Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
        }
        model.addAttribute("borrowerCodeList",borrowerCode);
        return "retail/contents/settings/borrowerCode/list";
    }

    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/borrowerCode/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, BorrowerCodeDto borrowerCodeDto){

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Username, module and remote address are concatenated into the query as given, not
        // through template variables.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/save?userName="+user.getUsername()+ "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-null id marks an existing record, so only the modified pair is set; a new record
        // gets only the created pair.
        if(borrowerCodeDto.getId()!= null){
            borrowerCodeDto.setModifiedBy(String.valueOf(user.getId()));
            borrowerCodeDto.setModifiedDate(new Date());
        }else{
            borrowerCodeDto.setCreatedBy(String.valueOf(user.getId()));
            borrowerCodeDto.setCreatedDate(new Date());
        }

        // The DTO is sent as a JSON string body together with the user-id header.
        HttpEntity<String> req=new HttpEntity<>(JsonHandler.convertToJSON(borrowerCodeDto),header);
        BorrowerCodeDto heads = this.template.exchange(entryPoint,HttpMethod.POST,req,BorrowerCodeDto.class).getBody();

        // Redirecting after the POST makes a browser refresh reload the list instead of
        // resubmitting the form.
        return "redirect:/consumer/borrowerCode/setting/list";
    }

    @GetMapping("/edit")
    public String edit(Model model,@RequestParam(value = "id", required = true) String id){
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/view?id={id}";

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);
        // The map value fills {id} in the endpoint, so the raw id string is encoded before
        // sending.
        BorrowerCodeDto borrowerCodeDto=template.exchange(endPoint, HttpMethod.GET,req,BorrowerCodeDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("borrowerCode",borrowerCodeDto);

        return "retail/contents/settings/borrowerCode/create";
    }

    @GetMapping("/view")
    public String view(Model model,@RequestParam(value = "id", required = true) String id){
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/view?id={id}";

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);
        BorrowerCodeDto borrowerCodeDto=template.exchange(endPoint, HttpMethod.GET,req,BorrowerCodeDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("borrowerCode",borrowerCodeDto);

        return "retail/contents/settings/borrowerCode/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request){

        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} is expanded from the map below; the user details are joined into the string
        // directly.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()+ "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req=new HttpEntity<>(header);


        // The response body is discarded; with RestTemplate's default error handler, a 4xx or 5xx
        // answer throws instead of reaching the redirect.
        template.exchange(endPoint,HttpMethod.GET,req,String.class, Collections.singletonMap("id",id));

        return "redirect:/consumer/borrowerCode/setting/list";
    }
}
