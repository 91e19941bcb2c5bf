/*
 * Serves the web pages for maintaining locations of business by passing each request on to the
 * retail API service and handing its result to a view. Every handler reads the signed-in
 * UserPrincipal from the security context and sends its id in a "user-id" header through the
 * shared RestTemplate. It then either fills the model or redirects. The list, view and edit pages
 * only read; save and remove write and then redirect back to the list.
 */
package com.miterex.retail.settings.loanTypeCode;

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
@RequestMapping(value = "/consumer/loanTypeCode/setting")
public class ConsumerLoanTypeCodeController {

    /**
     * Base address of the retail API, injected from configuration. Every endpoint below appends a
     * path starting with a slash, so a trailing slash here would produce a double slash in each
     * URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Fetches every loan type code. The ParameterizedTypeReference keeps the generic
     * List<LoanTypeCodeDto> type, so the JSON array is bound to DTOs rather than to raw maps.
     */
    @GetMapping("/list")
    public String headlist(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/list";
        // The cast requires the authenticated principal to be a UserPrincipal. Any other principal
        // type throws ClassCastException before a remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<LoanTypeCodeDto> loanTypeCodeDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<LoanTypeCodeDto>>() {
                }).getBody();
        model.addAttribute("loanTypeCodeList", loanTypeCodeDtoList);
        return "retail/contents/settings/loanTypeCode/list";
    }

    /**
     * The id stays a String and fills the {id} URI variable, which RestTemplate expands and
     * encodes into the query. For example, id=7 requests .../view?id=7.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        LoanTypeCodeDto loanTypeCodeDto = template
                .exchange(endPoint, HttpMethod.GET, req, LoanTypeCodeDto.class, Collections.singletonMap("id", id))
                .getBody();
        model.addAttribute("loanTypeCodeView", loanTypeCodeDto);
        return "retail/contents/settings/loanTypeCode/view";
    }

    /**
     * Returns the empty form. The same template also serves editing, where edit supplies
     * loanTypeCodeEdit.
     */
    @GetMapping("/create")
    public String getTemplate() {
        return "retail/contents/settings/loanTypeCode/create";
    }

    /**
     * Spring binds the posted form fields into the DTO. A present id means an update and a missing
     * id means a new record, which decides which audit fields are stamped.
     */
    @PostMapping("/save")
    public String save(Model model,
                   HttpServletRequest request,
                   LoanTypeCodeDto loanTypeCodeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit details for the remote service (username, module and client address) travel in the
        // query string, while the record itself travels as the JSON body.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        // For example, a form posted with id 12 gets modifiedBy set to the user's id and
        // modifiedDate set to now. One posted without an id gets createdBy and createdDate
        // instead.
        if (loanTypeCodeDto.getId() != null) {
            loanTypeCodeDto.setModifiedBy(String.valueOf(user.getId()));
            loanTypeCodeDto.setModifiedDate(new Date());
        } else {
            loanTypeCodeDto.setCreatedBy(Long.toString(user.getId()));
            loanTypeCodeDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req;
        // The DTO is serialized to a JSON string before sending, which is why the entity is typed
        // HttpEntity<String>.
        req = new HttpEntity<>(JsonHandler.convertToJSON(loanTypeCodeDto), header);
        LoanTypeCodeDto response = template
                .exchange(endPoint, HttpMethod.POST, req, LoanTypeCodeDto.class).getBody();
        // Redirecting after the POST sends the browser to a GET of the list, so refreshing the
        // page does not resubmit the form.
        return "redirect:/consumer/loanTypeCode/setting/list";
    }

    /**
     * Reads the record through the same view endpoint but renders the create form, with the DTO
     * under loanTypeCodeEdit so its fields start filled. Because id is a Long, non-numeric input
     * fails parameter conversion before any remote call.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        LoanTypeCodeDto loanTypeCodeDto = template
                .exchange(endPoint, HttpMethod.GET, req, LoanTypeCodeDto.class, Collections.singletonMap("id", id))
                .getBody();
        model.addAttribute("loanTypeCodeEdit", loanTypeCodeDto);
        return "retail/contents/settings/loanTypeCode/create";
    }

    /**
     * Sends the id as a URI variable plus the user and client details to the remote remove
     * endpoint. The String response is not used, and the browser is redirected to the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/consumer/loanTypeCode/setting/list";
    }
}
