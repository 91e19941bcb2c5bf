/*
 * Serves the assets-and-liabilities settings pages under /corporate/assets/liabilities by relaying
 * each action to the corporate API's assetsliabilities endpoints. Each handler reads the signed-in
 * UserPrincipal from the security context and sends its id as a user-id header. List, edit and
 * view put the backend results into the model for their templates. Save and remove call the API
 * and then redirect back to the list so that it reloads.
 */
package com.miterex.corporate.settings.assetsliabilities;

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
@RequestMapping("/corporate/assets/liabilities")
public class AssetsLiabilitiesController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


	@GetMapping("/list")
    public String headlist(Model model) {
		final String entryPoint = CORPORATE_BASE_URL + "/api/assetsliabilities/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
        // The type reference preserves List<AssetsLiabilities> for JSON conversion; the list page
        // reads the result as the assets attribute.
        List<AssetsLiabilities> assets = template.exchange(
                entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AssetsLiabilities>>() {
                }).getBody();
        model.addAttribute("assets", assets);
        return "corporate/contents/settings/assetsliabilities/list";
    }

    @GetMapping("/create")
    public String create() {
        // Renders the form with no assetsliability attribute, so its fields start blank; edit
        // fills the same template.
        return "corporate/contents/settings/assetsliabilities/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, AssetsLiabilities assetsLiabilities) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The username, module and client address are appended to the query string as they are;
        // the record goes in the JSON body and the user id in the header.
        final String entryPoint = CORPORATE_BASE_URL + "/api/assetsliabilities/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() +"&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The id bound from the form decides between update and insert. With an id, only
        // modifiedBy and modifiedDate are set; without one, only createdBy and createdDate are
        // set. Both cases use the current user and the current time.
        if (assetsLiabilities.getId() != null) {
            assetsLiabilities.setModifiedBy(String.valueOf(user.getId()));
            assetsLiabilities.setModifiedDate(new Date());
        } else {
            assetsLiabilities.setCreatedBy(String.valueOf(user.getId()));
            assetsLiabilities.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(assetsLiabilities), header);
        AssetsLiabilities heads = template.exchange(entryPoint, HttpMethod.POST, req, AssetsLiabilities.class).getBody();
        // This path must equal the class-level mapping plus /list, since the browser follows it to
        // reload the data.
        return "redirect:/corporate/assets/liabilities/list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // The {id} placeholder is expanded from the singleton map keyed "id", so the key and the
        // placeholder must match.
        final String endPoint = CORPORATE_BASE_URL + "/api/assetsliabilities/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AssetsLiabilities assetsLiabilities = template.exchange(endPoint, HttpMethod.GET, req, AssetsLiabilities.class, Collections.singletonMap("id", id)).getBody();
        // Edit and view both publish the record as assetsliability, so the create and view
        // templates read the same attribute name; renaming it in one handler alone breaks that
        // page.
        model.addAttribute("assetsliability", assetsLiabilities);
        return "corporate/contents/settings/assetsliabilities/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam("id") String id) {
        final String entryPoint = CORPORATE_BASE_URL + "/api/assetsliabilities/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AssetsLiabilities assetsLiabilities = template.exchange(entryPoint, HttpMethod.GET, req, AssetsLiabilities.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("assetsliability", assetsLiabilities);
        return "corporate/contents/settings/assetsliabilities/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id is the only templated value; username, userId, module and client address are
        // appended as literal query parameters, and the removal is sent as GET.
        final String endPoint = CORPORATE_BASE_URL + "/api/assetsliabilities/remove?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() +"&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The String response is ignored; the redirect is reached only when exchange returns
        // without throwing.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/assets/liabilities/list";
    }
}
