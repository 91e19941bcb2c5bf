/*
 * Serves the ESRR settings screens by passing each browser request on to the retail API and
 * turning the reply into a view or a redirect. Every handler reads the logged-in UserPrincipal
 * from the security context and sends its id in a "user-id" header built by jsonHandler. The list,
 * view and edit handlers fetch data with GET and put it on the model. Saving posts the bound form
 * as JSON, and removing sends a GET that carries the record id and user details. Both save and
 * remove finish by redirecting to the list page.
 */
package com.miterex.retail.settings.esrr;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/consumer/esrr/setting")
public class ConsumerEsrrController {

    /**
     * Joined to each API path by plain string concatenation, so a base of X gives X +
     * "/api/consumer/setting/esrr/list" for the list call.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/list")
    public String list(Model model) {

        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/list";

        // The cast needs the authenticated principal to be a UserPrincipal; any other principal
        // type fails here with a ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference subclass keeps the List<EsrrDto> element type
        // at runtime, so the JSON array is read into EsrrDto objects; a plain List.class would
        // yield untyped maps.
        List<EsrrDto> esrrDtos = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<EsrrDto>>() {
        }).getBody();

        model.addAttribute("esrrList" , esrrDtos);

        return "retail/contents/settings/esrr/list";

    }

    @GetMapping("/create")
    public String create() {
        return "retail/contents/settings/esrr/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, EsrrDto esrrDto) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        // A non-null id marks an existing record, so only the modified fields are set. A null id
        // marks a new record, which gets only the created fields: a form posted without an id gets
        // createdBy set to the user id and createdDate set to now.
        if (esrrDto.getId() != null) {
            esrrDto.setModifiedBy(String.valueOf(user.getId()));
            esrrDto.setModifiedDate(new Date());
        } else {
            esrrDto.setCreatedBy(String.valueOf(user.getId()));
            esrrDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(esrrDto), header);

        EsrrDto heads = template.exchange(entryPoint, HttpMethod.POST, req, EsrrDto.class).getBody();

        // Redirecting after the POST means a browser refresh reloads the list instead of sending
        // the form again.
        return "redirect:/consumer/esrr/setting/list";

    }


    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {

        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // RestTemplate fills the {id} placeholder by name from the single-entry map when it
        // expands the URI.
        EsrrDto esrrDto = template.exchange(endPoint, HttpMethod.GET, req, EsrrDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("esrr", esrrDto);

        // Edit reuses the create template and puts the fetched record on the model as "esrr", so
        // the form opens prefilled; a posted non-null id then makes save treat it as an update.
        return "retail/contents/settings/esrr/create";

    }


    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {

        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();;
        HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        EsrrDto esrrDto = template.exchange(endPoint, HttpMethod.GET, req, EsrrDto.class, Collections.singletonMap("id", id)).getBody();

        model.addAttribute("esrr", esrrDto);

        // Makes the same remote lookup as edit, but renders it with the view template instead of
        // the form.
        return "retail/contents/settings/esrr/view";

    }


    @SuppressWarnings("unused")
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The fragments join into a URI with five placeholders; for example "system_ip" +
        // "={system_ip}" becomes system_ip={system_ip}. Each placeholder is filled by name from
        // uriVariables.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/remove?id={id}&" +
                "userName={userName}&" +
                "userId={userId}&" +
                "moduleName={moduleName}&" +
                "system_ip" +  "={system_ip}";

        Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", id);
        uriVariables.put("userName", user.getUsername());
        uriVariables.put("userId", user.getId());
        uriVariables.put("moduleName", user.getModule());
        uriVariables.put("system_ip", request.getRemoteAddr());

        HttpHeaders header =jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        ResponseEntity<String> responseEntity = template.exchange(endPoint, HttpMethod.GET, req, String.class, uriVariables);


        return "redirect:/consumer/esrr/setting/list";

    }


}
