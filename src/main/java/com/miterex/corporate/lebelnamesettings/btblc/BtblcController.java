/*
 * Relays the BtbLc form between the browser and the corporate service. A GET loads the current
 * record from the service's fetch endpoint and renders it in the create view under "btblc". A POST
 * serialises the bound BtbLc to JSON, adds a "user-id" header taken from the security context,
 * posts it to the save endpoint and redirects back to the form.
 */
package com.miterex.corporate.lebelnamesettings.btblc;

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
@RequestMapping(value = { "/btblc" })
public class BtblcController
{

    @Value(value = "${lms.services.module.corporate.api.base-url}")
    private String     CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler  jsonHandler;

    @GetMapping(value = { "/create" })
    public String create(Model model)
    {
        String endpoint = CORPORATE_BASE_URL + "/api/btblc/fetch";

        // Jackson maps the reply body onto BtbLc, so the JSON keys must match the entity's
        // property names.
        BtbLc btbLc = template.exchange(endpoint, HttpMethod.GET, null, BtbLc.class).getBody();
        model.addAttribute("btblc", btbLc);
        return "corporate/contents/lebelnamesettings/btblc/create";
    }

    @PostMapping(value = { "/save" })
    public String save(BtbLc btbLc)
    {
        String endpoint = CORPORATE_BASE_URL + "/api/btblc/save";
        // The principal must be a UserPrincipal; an anonymous or differently typed principal makes
        // this cast fail.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header =
                JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(btbLc), header);
        boolean status =template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        // Post-redirect-get: the form is fetched again from the service, so the page shows what
        // the service now holds.
        return "redirect:/btblc/create";
    }

}
