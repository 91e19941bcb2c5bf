/*
 * Serves the corporate documentation settings pages by forwarding each request to the corporate
 * API service and rendering what comes back. Every handler takes the logged-in UserPrincipal from
 * the Spring Security context, sends its id in a "user-id" header built by jsonHandler, and calls
 * the remote endpoint through the shared RestTemplate. List, view and edit issue GET calls and
 * place the result in the model. Save and remove also pass the user's name, module and client
 * address as query parameters, then redirect to the list page. Create and edit share one form, and
 * save tells them apart by whether the submitted Documentation has an id.
 */
package com.miterex.corporate.settings.documentation;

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
@RequestMapping("corporate/document")
public class DocumentationController {

    /**
     * Root address of the corporate API, read from configuration; each handler appends a path
     * starting with "/api" to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/document/list";

        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException before the remote call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the generic element type, so the JSON
        // array is read into Documentation objects and not into plain maps.
        List<Documentation> documentationList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<Documentation>>() {
                })
                .getBody();

        // The list view reads this attribute name, so renaming it means changing the template too.
        model.addAttribute("documentationList", documentationList);

        return "corporate/contents/settings/documentation/list";
    }

    @GetMapping("/create")
    public String create(Model model) {
        // An empty object gives the form something to bind to; its id is null, so the later save
        // stamps created fields.
        model.addAttribute("documentation", new Documentation());
        return "corporate/contents/settings/documentation/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, Documentation documentation) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Name, module and client IP travel as query parameters, while the user id goes only in
        // the header.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/document/save?userName="
                + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // Only a post from the edit page carries an id; in that case only the modified fields are
        // set, and the created fields keep whatever values the form sent back.
        if (documentation.getId() != null) {
            documentation.setModifiedBy(String.valueOf(user.getId()));
            documentation.setModifiedDate(new Date());
        } else {
            documentation.setCreatedBy(String.valueOf(user.getId()));
            documentation.setCreatedDate(new Date());
        }

        // The object is turned into a JSON string by the static helper and sent as the request
        // body together with the user-id header.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(documentation), header);

        Documentation ct = template.exchange(entryPoint, HttpMethod.POST, req, Documentation.class).getBody();

        // Redirecting after the POST means a browser refresh reloads the list instead of sending
        // the form again.
        return "redirect:/corporate/document/list";

    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // {id} is a URI template variable filled from the map passed to exchange, so RestTemplate
        // expands and encodes it.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/document/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Documentation documentation = template.exchange(endPoint, HttpMethod.GET, req, Documentation.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("documentation", documentation);

        // Edit reuses the create form with a loaded object; submitting it posts back to /create
        // with the id set, which makes save treat it as an update.
        return "corporate/contents/settings/documentation/create";
    }
    
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        // Same remote call as edit; only the returned view differs.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/document/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Documentation documentation = template.exchange(endPoint, HttpMethod.GET, req, Documentation.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("documentation", documentation);

        return "corporate/contents/settings/documentation/view";
    }

    @PostMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Only {id} is expanded from the map; the other values are joined into the URL as they
        // are.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/document/remove?id={id}"
                + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName="
                + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The response body is read as a String and not used; with RestTemplate's default error
        // handler, an error status throws here before the redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/corporate/document/list";
    }

}
