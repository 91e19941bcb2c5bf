/*
 * Lets a page view and save one record through the remote corporate service. create GETs the
 * record from the fetch endpoint and puts it in the model for the create view. save takes the
 * submitted fields as an Fdbp, posts them as JSON with the current user's id in a user-id header,
 * and then redirects to create so the page reloads with the stored values.
 */
package com.miterex.corporate.lebelnamesettings.fdbp;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/fdbp")
public class FDBPController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * With no method given, this mapping answers every HTTP method on /create, not only GET.
     */
    @RequestMapping("/create")
    public String create(Model model){

        String endpoint = CORPORATE_BASE_URL + "/api/fdbp/fetch";

        Fdbp fdbp = template.exchange(endpoint, HttpMethod.GET, null, Fdbp.class).getBody();

        model.addAttribute("fdbp",fdbp);

        return "corporate/contents/lebelnamesettings/fdbp/create";
    }

    @PostMapping("/save")
    public String save(Fdbp fdbp){

        String endpoint = CORPORATE_BASE_URL + "/api/fdbp/save";

        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(fdbp),header);

        boolean result = template.exchange(endpoint,HttpMethod.POST,req,Boolean.class).getBody();

        // Redirecting after the POST means a browser refresh re-requests the create page instead
        // of resubmitting the form.
        return "redirect:/fdbp/create";
    }

}
