/*
 * Serves the DOE category settings pages by forwarding each request to the corporate API service
 * and rendering the returned DoeCategoryDto data. Each handler reads the UserPrincipal from the
 * Spring Security context and sends its id in a "user-id" header made by jsonHandler. Requests go
 * through the shared RestTemplate. List, view and edit are read-only GET calls whose results go
 * into the model. Save and remove add the user's name, module and client address to the query
 * string and redirect back to the list. New and existing categories share one form, and save
 * stamps created or modified fields depending on whether an id was posted.
 */
package com.miterex.corporate.settings.doeCategory;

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
@RequestMapping("/doeCategory/setting")
public class DoeCategoryController {

    /**
     * Base address of the corporate API from configuration; every endpoint path below is appended
     * to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/doeCategory/list";

        // Fails with ClassCastException if the principal is not a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The ParameterizedTypeReference keeps the list's element type so each JSON element
        // becomes a DoeCategoryDto.
        List<DoeCategoryDto> doeCategoryDtos = template.exchange(entryPoint, HttpMethod.GET, req,
                        new ParameterizedTypeReference<List<DoeCategoryDto>>() {
                        })
                .getBody();

        model.addAttribute("doeCategoryList", doeCategoryDtos);

        return "corporate/contents/settings/doeCategory/list";
    }

    /**
     * Unlike edit, no model attribute is added, so the form renders with no "doeCategory" object;
     * a post from it arrives without an id and is saved as new.
     */
    @GetMapping("/create")
    public String create() {

        return "corporate/contents/settings/doeCategory/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, DoeCategoryDto doeCategoryDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The user name, module and client IP are joined into the query string, and the user id
        // travels in the header.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/doeCategory/save?userName="
                + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null id marks an update posted from the edit page, so only the modifier and
        // modification time are set; a new category gets creator and creation time instead.
        if (doeCategoryDto.getId() != null) {
            doeCategoryDto.setModifiedBy(String.valueOf(user.getId()));
            doeCategoryDto.setModifiedDate(new Date());
        } else {
            doeCategoryDto.setCreatedBy(String.valueOf(user.getId()));
            doeCategoryDto.setCreatedDate(new Date());
        }
        // The DTO is serialized to a JSON string for the POST body.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(doeCategoryDto), header);

        DoeCategoryDto heads = template.exchange(entryPoint, HttpMethod.POST, req, DoeCategoryDto.class).getBody();

        // The redirect after saving means a browser refresh reloads the list and does not post the
        // form again.
        return "redirect:/doeCategory/setting/list";

    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // RestTemplate expands {id} from the map given to exchange.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/doeCategory/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        DoeCategoryDto doeCategoryDto = template.exchange(endPoint, HttpMethod.GET, req, DoeCategoryDto.class,
                Collections.singletonMap("id", id)).getBody();

        // The same attribute name is used by the view handler, and the shared create form reads it
        // when editing.
        model.addAttribute("doeCategory", doeCategoryDto);

        return "corporate/contents/settings/doeCategory/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        // Same request as edit; only the returned template differs.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/doeCategory/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        DoeCategoryDto doeCategoryDto = template.exchange(endPoint, HttpMethod.GET, req, DoeCategoryDto.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("doeCategory", doeCategoryDto);

        return "corporate/contents/settings/doeCategory/view";
    }

    @PostMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // {id} is expanded from the map, while the user and address values are appended directly.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/doeCategory/remove?id={id}"
                + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName="
                + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The String response is ignored; an error status raises an exception from RestTemplate,
        // so the redirect is never reached.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/doeCategory/setting/list";
    }

}
