/*
 * Proxies a share-and-bond form to the remote corporate API through RestTemplate instead of
 * storing anything locally. create does a GET on the fetch endpoint and puts the single ShareBond
 * it returns into the model as "sharebonds" for the create view. save takes the form-bound
 * ShareBond, serialises it with JsonHandler, and POSTs it to the save endpoint. Both endpoints are
 * built from the same configured corporate base URL.
 */
package com.miterex.corporate.lebelnamesettings.sharebonds;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/sharebonds")
public class ShareBondsController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/sharebonds/fetch";
        ShareBond shareBond = template.exchange(endpoint, HttpMethod.GET, null, ShareBond.class).getBody();

        model.addAttribute("sharebonds", shareBond);
        return "corporate/contents/lebelnamesettings/sharebonds/create";
    }


    @PostMapping("/save")
    public String save(ShareBond shareBond) {

        String endpoint = CORPORATE_BASE_URL + "/api/sharebonds/save";
        // The request must be authenticated with a UserPrincipal principal; its id goes out as a
        // user-id header, not inside the JSON body.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(shareBond), header);
        boolean status = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        // The redirect sends the browser back to create, so the form reloads from the service and
        // a page refresh does not repost.
        return "redirect:/sharebonds/create";
    }
}
